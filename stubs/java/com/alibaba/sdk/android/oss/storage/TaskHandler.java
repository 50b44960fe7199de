/*
 * Stand-in for com.alibaba.sdk.android.oss.storage.TaskHandler (old Aliyun OSS API, not served): the
 * handle of a running upload.
 */
package com.alibaba.sdk.android.oss.storage;

public class TaskHandler {

    final Thread worker;

    TaskHandler(Thread worker) {
        this.worker = worker;
    }
}
