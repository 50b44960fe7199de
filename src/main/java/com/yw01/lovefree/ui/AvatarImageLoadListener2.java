/*
 * Listens to an image load for the avatar view of the second registration fragment. A completed
 * load assigns a new upload key. A failed load re-enables the avatar view and asks the user to
 * pick again.
 */
package com.yw01.lovefree.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

class AvatarImageLoadListener2 extends SimpleImageLoadingListener {
    final FragmentRegisterSecond fragment;

    AvatarImageLoadListener2(FragmentRegisterSecond fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Reads the shared current user as it already is, without refreshing it first. The key has
        // the form userId/unique.jpeg.
        fragment.avatarKey = FragmentBase.currentUser.getUser().getDmId() + "/" + StringUtils.getUniqueString() + ".jpeg";
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // Re-enabling the avatar lets the user tap it again to choose another image.
        fragment.avatarImage.setEnabled(true);
        ToastManager.getInstance().showToast(fragment.activity, "图片选择失败,请再试一次", Toast.LENGTH_SHORT);
    }
}
