/*
 * Per-image callback for BulkImageUploader's batched upload path: after each image, success or
 * failure, it calls uploader.upload(index + 1, batchSize, batchOffset) and passes both batch
 * values through unchanged. Progress goes straight to the uploader's listener, and failures are
 * also sent to CrashReporter and LogUtils.
 */
package com.yw01.lovefree.util;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.yw01.lovefree.model.AliyunUploadListener;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;

class RetryUploadListener implements AliyunUploadListener {

    final BulkImageUploader uploader;

    final BulkImageUploader.ImageItem item;

    final int index;

    final int batchSize;

    final int batchOffset;

    RetryUploadListener(BulkImageUploader uploader, BulkImageUploader.ImageItem item, int index,
                        int batchSize, int batchOffset) {
        this.uploader = uploader;
        this.item = item;
        this.index = index;
        this.batchSize = batchSize;
        this.batchOffset = batchOffset;
    }

    @Override
    public void onSuccess(String localId, String imgServiceKey) {

        if (uploader.listener != null) {
            uploader.listener.onImageUploadSucceed(item);
            // index counts positions in the uploader's whole images list, so onFinished fires only
            // after its last element, not at the end of a batch.
            if (index == uploader.images.size() - 1) {
                uploader.listener.onFinished(uploader.uploadedImages);
                return;
            }
        }
        if (!uploader.cancelled) {
            uploader.upload(index + 1, batchSize, batchOffset);
        }
    }

    @Override
    public void onProgress(String localId, int uploadedBytes, int totalBytes) {
        if (uploader.listener != null) uploader.listener.onImageUploadProgress(item, uploadedBytes, totalBytes);
    }

    @Override
    public void onFailure(String localId, OSSException e) {
        // e is dereferenced for its message, so a null exception throws NullPointerException here
        // before any bookkeeping.
        CrashReporter.postCatchedException(new Throwable("图片上传失败: " + e.getMessage() + ",CloudKey: " + localId));        LogUtils.e(BulkImageUploader.TAG, "图片上传失败: " + e.getMessage() + ",CloudKey: " + localId);
        uploader.uploadedImages.add(item);
        if (!uploader.cancelled) {
            uploader.upload(index + 1, batchSize, batchOffset);
        }
        if (uploader.listener != null) {
            uploader.listener.onImageUploadFailed(item);
            if (index == uploader.images.size() - 1) {
                // A cancelled upload still reports the failed item but does not report onFinished.
                if (!uploader.cancelled) uploader.listener.onFinished(uploader.uploadedImages);
            }
        }
    }
}
