/*
 * Stand-in for com.alibaba.sdk.android.oss.callback.SaveCallback (old Aliyun OSS API, not served):
 * the upload callbacks, called on the upload's worker thread.
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public abstract class SaveCallback {

    public abstract void onSuccess(String objectKey);

    public abstract void onProgress(String objectKey, int byteCount, int totalSize);

    public abstract void onFailure(String objectKey, OSSException ossException);
}
