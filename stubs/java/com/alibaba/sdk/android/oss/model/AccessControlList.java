/*
 * Stand-in for com.alibaba.sdk.android.oss.model.AccessControlList (old Aliyun OSS API, not served).
 */
package com.alibaba.sdk.android.oss.model;

public enum AccessControlList {
    PRIVATE,
    PUBLIC_READ
}
