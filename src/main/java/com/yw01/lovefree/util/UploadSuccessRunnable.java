/*
 * Posted by OssUploadCallback.onSuccess, it gives the listener the uploader's own filePath and
 * objectKey, not the key the SDK reported.
 */
package com.yw01.lovefree.util;

class UploadSuccessRunnable implements Runnable {
    UploadSuccessRunnable(OssUploadCallback parent) {
        this.parent = parent;
    }

    private final OssUploadCallback parent;

    @Override
    public void run() {
        if (parent.parent.listener != null) {
            parent.parent.listener.onSuccess(parent.parent.filePath, parent.parent.objectKey);
        }
    }
}
