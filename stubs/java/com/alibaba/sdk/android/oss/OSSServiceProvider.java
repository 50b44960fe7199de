/*
 * Stand-in for com.alibaba.sdk.android.oss.OSSServiceProvider (the old Aliyun OSS Android API, not
 * served). Holds the settings the app gives; files it hands out upload to the backend stand-in's
 * object store at http://<host>/oss/<bucket>/<objectKey> (see OSSFile), where <host> is the host id
 * set on the bucket or the service when that is a localhost address, else the system property
 * "lovefree.oss.host" (default "localhost:18090"). A GET of the same URL returns the bytes.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

public class OSSServiceProvider {

    private static final OSSServiceProvider SERVICE = new OSSServiceProvider();

    private Context applicationContext;
    private TokenGenerator tokenGenerator;
    private String hostId;
    private long timeOffsetSec;
    private AccessControlList acl;
    private ClientConfiguration configuration = new ClientConfiguration();

    private OSSServiceProvider() {
    }

    public static OSSServiceProvider getService() {
        return SERVICE;
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }

    public void setGlobalDefaultTokenGenerator(TokenGenerator tokenGenerator) {
        this.tokenGenerator = tokenGenerator;
    }

    public void setGlobalDefaultHostId(String hostId) {
        this.hostId = hostId;
    }

    /** The server's clock: request dates are the device clock moved by the difference given here. */
    public void setCustomStandardTimeWithEpochSec(long epochSec) {
        this.timeOffsetSec = epochSec - System.currentTimeMillis() / 1000;
    }

    public void setGlobalDefaultACL(AccessControlList acl) {
        this.acl = acl;
    }

    public void setClientConfiguration(ClientConfiguration configuration) {
        this.configuration = configuration;
    }

    public OSSBucket getOssBucket(String bucketName) {
        OSSBucket bucket = new OSSBucket(bucketName, hostId);
        bucket.setBucketACL(acl);
        return bucket;
    }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
        return new OSSFile(bucket, objectKey, tokenGenerator, configuration, timeOffsetSec);
    }
}
