/*
 * Upload callbacks that report byte progress for an object key, success with that key and its URL,
 * or failure with a client message or service exception.
 */
package com.yw01.lovefree.model;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface AliyunUploadListener {

    public void onSuccess(String objKey, String url);

    public void onFailure(String clientErrMsg, OSSException serviceException);

    public void onProgress(String objKey, int byteCount, int totalSize);

}
