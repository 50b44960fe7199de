/*
 * Stand-in for com.alibaba.sdk.android.oss.storage.OSSBucket (old Aliyun OSS API, not served): a bucket
 * name with its host id and ACL.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.model.AccessControlList;

public class OSSBucket {

    final String bucketName;
    String hostId;
    AccessControlList acl;

    public OSSBucket(String bucketName, String hostId) {
        this.bucketName = bucketName;
        this.hostId = hostId;
    }

    public void setBucketHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setBucketACL(AccessControlList acl) {
        this.acl = acl;
    }
}
