/*
 * Callback for one image in BulkImageUploader's one-at-a-time chain: each success or failure
 * starts uploadImage(index + 1), so images upload in list order. It reads and changes state on the
 * uploader: its listener, images, uploadedImages and cancelled flag.
 */
package com.yw01.lovefree.util;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.yw01.lovefree.model.AliyunUploadListener;

class IndexedUploadListener implements AliyunUploadListener {

    final BulkImageUploader uploader;

    final BulkImageUploader.ImageItem item;

    final int index;

    IndexedUploadListener(BulkImageUploader uploader, BulkImageUploader.ImageItem item, int index) {
        this.uploader = uploader;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onSuccess(String objectKey, String bucketName) {
        if (uploader.listener != null) {
            uploader.listener.onImageUploadSucceed(item);
            // With a listener set, the last index (4 when there are 5 images) reports onFinished
            // and ends the chain instead of starting index + 1.
            if (index == uploader.images.size() - 1) {
                uploader.listener.onFinished(uploader.uploadedImages);
                return;
            }
        }
        if (!uploader.cancelled) {
            uploader.uploadImage(index + 1);
        }
    }

    @Override
    public void onProgress(String objectKey, int currentSize, int totalSize) {
        if (uploader.listener != null) uploader.listener.onImageUploadProgress(item, currentSize, totalSize);
    }

    @Override
    public void onFailure(String objectKey, OSSException e) {
        uploader.uploadedImages.add(item);
        // On failure the next upload starts before the listener is told, and onFinished is skipped
        // once the uploader is cancelled.
        if (!uploader.cancelled) uploader.uploadImage(index + 1);
        if (uploader.listener != null) {
            uploader.listener.onImageUploadFailed(item);
            if (index == uploader.images.size() - 1) {
                if (!uploader.cancelled) uploader.listener.onFinished(uploader.uploadedImages);
            }
        }
    }
}
