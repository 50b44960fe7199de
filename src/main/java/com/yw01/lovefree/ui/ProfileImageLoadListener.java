/*
 * Handles the image loader's results for the picture shown in the identity card front view. On
 * success it builds an upload item and stores it in the auth fragment's first slot. On failure it
 * shows a toast.
 */
package com.yw01.lovefree.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yw01.lovefree.R;
import com.yw01.lovefree.util.BulkImageUploader;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

class ProfileImageLoadListener extends SimpleImageLoadingListener {

    final ActivityImageLibraryBrowser.LibraryImage browserItem;
    final String pictureUri;
    final ProfileImagePickListener listener;

    ProfileImageLoadListener(ProfileImagePickListener listener, ActivityImageLibraryBrowser.LibraryImage item, String imageUri) {
        this.listener = listener;
        browserItem = item;
        pictureUri = imageUri;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The login user is read again before use. Without a user or user record, the slot is left
        // unchanged.
        FragmentBase.currentUser = FragmentBase.getLoginUser();
        if (null == FragmentBase.currentUser || null == FragmentBase.currentUser.getUser()) return;

        // The key is the user's dmId, a slash, a unique string and ".jpeg". For dmId 42 it is
        // "42/<unique>.jpeg".
        String aliyunKey = FragmentBase.currentUser.getUser().getDmId() + "/" + StringUtils.getUniqueString() + ".jpeg";
        String localPath = browserItem.getImgPath();

        BulkImageUploader.ImageItem imgItem = new BulkImageUploader.ImageItem();
        imgItem.cloudKey = aliyunKey;
        imgItem.localPath = localPath;
        imgItem.imageView = listener.personAuth.idCardFrontView;
        imgItem.imageId = 1;
        imgItem.imgUri = pictureUri;
        imgItem.bucketName = FragmentBase.currentUser.getAliOos().getBucketOne();

        // Slot 0 with imageId 1 holds the front-card picture. captureViewState then refreshes the
        // fragment.
        listener.personAuth.selectedImages[0] = imgItem;
        listener.personAuth.captureViewState();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // Unlike the back-card listener, a failure here only shows a toast and nothing goes to the
        // crash reporter. The toast also needs a live activity.
        if (listener.personAuth.activity != null) {
            ToastManager.getInstance().showToast(listener.personAuth.activity, R.string.selectPicFailed);
        }
    }
}
