/*
 * Posted by OssUploadCallback.onProgress, it hands the object key plus the byteCount and totalSize
 * values captured at callback time to the FileUploader's listener, if set, on the UI thread.
 */
package com.yw01.lovefree.util;

class UploadProgressRunnable implements Runnable {
    UploadProgressRunnable(OssUploadCallback parent, String objectKey, int byteCount, int totalSize) {
        this.parent = parent;
        this.objectKey = objectKey;
        this.byteCount = byteCount;

        this.totalSize = totalSize;
    }

    private final OssUploadCallback parent;
    private final String objectKey;
    private final int byteCount;

    private final int totalSize;

    @Override
    public void run() {
        if (parent.parent.listener != null) {
            parent.parent.listener.onProgress(objectKey, byteCount, totalSize);
        }
    }
}
