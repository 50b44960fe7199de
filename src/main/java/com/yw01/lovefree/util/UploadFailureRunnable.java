/*
 * Runs on the UI thread after being posted by OssUploadCallback.onFailure, and passes the failed
 * object key and the OSS exception to the FileUploader's listener when one is set.
 */
package com.yw01.lovefree.util;

import com.alibaba.sdk.android.oss.model.OSSException;

class UploadFailureRunnable implements Runnable {
    UploadFailureRunnable(OssUploadCallback parent, String objectKey, OSSException e) {
        this.parent = parent;
        this.objectKey = objectKey;

        this.e = e;
    }

    private final OssUploadCallback parent;
    private final String objectKey;

    private final OSSException e;

    @Override
    public void run() {
        if (parent.parent.listener != null) {
            parent.parent.listener.onFailure(objectKey, e);
        }
    }
}
