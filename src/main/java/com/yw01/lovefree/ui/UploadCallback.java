package com.yw01.lovefree.ui;

import com.yw01.lovefree.util.ImageUploader;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

/**
 * Puts the cloud key of the uploaded face picture on the authentication request; once the upload
 * is through, the authentication is submitted, otherwise the user is told to try again.
 */
class UploadCallback implements ImageUploader.UploadListener {
    final FragmentPersonScanFaceAuth fragment;

    UploadCallback(FragmentPersonScanFaceAuth fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageUploadProgress(ImageUploader.UploadItem item, int progress, int total) {
    }

    @Override
    public void onImageUploadSucceed(ImageUploader.UploadItem item) {
        if (DevConstants.KEY_ID_CARD_FACE.equals(item.key)) {
            // The face picture is also the photo the ID number is checked against.
            fragment.authObj.setFaceImg(item.cloudKey);
            fragment.authObj.setPnoImg(item.cloudKey);
        }
    }

    @Override
    public void onImageUploadFailed(ImageUploader.UploadItem item) {
    }

    @Override
    public void onFinished(List<ImageUploader.UploadItem> failedItems) {
        if (fragment.activity == null) {
            return;
        }
        if (failedItems == null || failedItems.isEmpty()) {
            fragment.submitOrRetry();
        } else {
            ToastManager.getInstance().showToast(fragment.activity, "图片上传失败, 请重试");
        }
    }
}
