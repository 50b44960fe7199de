/*
 * Stand-in for com.alibaba.sdk.android.oss.model.OSSException (old Aliyun OSS API, not served): why an
 * upload failed.
 */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {

    public OSSException(String message, Throwable cause) {
        super(message, cause);
    }
}
