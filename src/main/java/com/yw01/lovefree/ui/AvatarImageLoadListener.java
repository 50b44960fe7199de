/*
 * Handles the image loader's results for the picture shown in the identity card back view. On
 * success it builds an upload item for the picked image and stores it in the auth fragment's
 * second slot. On failure it reports the error and shows a toast.
 */
package com.yw01.lovefree.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yw01.lovefree.R;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.util.BulkImageUploader;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

class AvatarImageLoadListener extends SimpleImageLoadingListener {

    final ActivityImageLibraryBrowser.LibraryImage browserItem;
    final String pictureUri;
    final AvatarPictureSelectListener listener;

    AvatarImageLoadListener(AvatarPictureSelectListener listener, ActivityImageLibraryBrowser.LibraryImage item, String imageUri) {
        this.listener = listener;
        browserItem = item;
        pictureUri = imageUri;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The login user is read again before use. If there is no user or no user record, nothing
        // is stored and the slot keeps its earlier item.
        FragmentBase.currentUser = FragmentBase.getLoginUser();
        if (null == FragmentBase.currentUser || null == FragmentBase.currentUser.getUser()) return;

        // The cloud key is the user's dmId, a slash, a unique string and ".jpeg". For dmId 42 it
        // reads "42/<unique>.jpeg", so each upload sits under that user's prefix.
        String aliyunKey = FragmentBase.currentUser.getUser().getDmId() + "/" + StringUtils.getUniqueString() + ".jpeg";
        String localPath = browserItem.getImgPath();

        BulkImageUploader.ImageItem imgItem = new BulkImageUploader.ImageItem();
        imgItem.bucketName = FragmentBase.currentUser.getAliOos().getBucketOne();
        imgItem.imgUri = pictureUri;
        imgItem.imageId = 2;
        imgItem.imageView = listener.personAuth.idCardBackView;
        imgItem.localPath = localPath;
        imgItem.cloudKey = aliyunKey;

        // Slot 1 with imageId 2 holds the back-card picture. captureViewState then refreshes the
        // fragment from the new selection.
        listener.personAuth.selectedImages[1] = imgItem;
        listener.personAuth.captureViewState();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // A failure goes to the crash reporter in every case. The toast is skipped once the
        // fragment has no activity.
        CrashReporter.postCatchedException(new Throwable("图片加载失败: "+failReason.toString()));
        if (listener.personAuth.activity != null) {
            ToastManager.getInstance().showToast(listener.personAuth.activity, R.string.selectPicFailed);
        }
    }
}
