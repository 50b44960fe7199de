/*
 * Bridges OSS SDK upload callbacks to the UI thread of the FileUploader's activity. Success,
 * progress and failure are each wrapped in a Runnable that holds this callback and is posted with
 * runOnUiThread, where it forwards the event to the uploader's listener. When the activity is null
 * or finishing, the event is dropped and the listener never hears of it.
 */
package com.yw01.lovefree.util;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

class OssUploadCallback extends SaveCallback {
    OssUploadCallback(FileUploader parent) {
        this.parent = parent;
    }

    final FileUploader parent;

    @Override
    public void onSuccess(String objectKey) {
        if (parent.activity != null && !parent.activity.isFinishing()) {
            parent.activity.runOnUiThread(new UploadSuccessRunnable(this));
        }
    }

    @Override
    public void onProgress(String objectKey, int byteCount, int totalSize) {
        if (parent.activity != null && !parent.activity.isFinishing()) {
            parent.activity.runOnUiThread(new UploadProgressRunnable(this, objectKey, byteCount, totalSize));
        }
    }

    @Override
    public void onFailure(String objectKey, OSSException e) {
        if (parent.activity != null && !parent.activity.isFinishing()) {
            parent.activity.runOnUiThread(new UploadFailureRunnable(this, objectKey, e));
        }
    }
}
