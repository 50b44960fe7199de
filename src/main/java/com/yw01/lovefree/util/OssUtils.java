/*
 * Holds one process-wide OSS client setup and uses it to upload local files. initOSSClient
 * configures the static service with a signing token generator built from the given keys, a region
 * host, device time, a private default ACL and connection limits, then sets the initialized flag.
 * getBucket calls FragmentBase.initAliyunOSS while that flag is still false, and uploadFileToOSS
 * uploads through the bucket getBucket returns. getAliyunImageUrl only builds an address string
 * from stored parts.
 */
package com.yw01.lovefree.util;

import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.storage.TaskHandler;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.ui.FragmentBase;

import java.io.FileNotFoundException;

public class OssUtils {

    /**
     * OSS服务
     */
    private static OSSServiceProvider service;

    /**
     * Set only by initOSSClient; getBucket checks it to decide whether to request initialization
     * before using the static service.
     */
    private boolean initialized;

    private OssUtils() {
    }

    private static OssUtils instance;

    public static OssUtils getOssUtils() {
        if (instance == null) {
            synchronized (OssUtils.class) {
                instance = new OssUtils();
            }
        }

        return instance;
    }

    /**
     * 初始化OSS客户端服务
     */
    public void initOSSClient(String accessKey, String secretKey) {
        service = OSSServiceProvider.getService();
        service.setApplicationContext(Application.instance.getApplicationContext());
        service.setGlobalDefaultTokenGenerator(new SignatureTokenGenerator(this, accessKey, secretKey));
        service.setGlobalDefaultHostId("oss-cn-shenzhen.aliyuncs.com");
        // Passes the device clock in whole epoch seconds, truncating the milliseconds, e.g. 12,345
        // ms becomes 12.
        service.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);
        service.setGlobalDefaultACL(AccessControlList.PRIVATE);
        ClientConfiguration configuration = new ClientConfiguration();
        // Both timeouts are 15 seconds expressed in milliseconds, and the client is limited to 50
        // connections.
        configuration.setConnectTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxConnections(50);
        service.setClientConfiguration(configuration);

        initialized = true;
    }

    private OSSBucket getBucket(String bucketName) {
        // If initOSSClient has not run yet, FragmentBase is asked to set the client up before the
        // static service is read.
        if (!initialized) {
            FragmentBase.initAliyunOSS();
        }
        OSSBucket ossBucket = null;
        // An empty bucket name or a null service yields null; otherwise the bucket gets the region
        // host and a public-read ACL, unlike the private global default set in initOSSClient.
        if (!StringHelper.isEmpty(bucketName)) {
            if (service != null) {
                ossBucket = service.getOssBucket(bucketName);
            } else {
                return null;
            }
            ossBucket.setBucketHostId("oss-cn-shenzhen.aliyuncs.com");
            ossBucket.setBucketACL(AccessControlList.PUBLIC_READ);
        }
        return ossBucket;
    }

    /**
     * 将本地文件上传到云服务器
     */
    public TaskHandler uploadFileToOSS(String bucketName, String objectKey, String filePath, SaveCallback callback)
            throws FileNotFoundException {
        // A null bucket (empty name or no service) makes this return null without uploading, so
        // callers must handle a null handle as well as FileNotFoundException.
        OSSBucket ossBucket = getBucket(bucketName);
        if (ossBucket == null) {
            return null;
        }
        OSSFile ossFile = service.getOssFile(ossBucket, objectKey);
        // The file is sent with the raw/binary content type; the upload runs in the background,
        // reports to callback, and the returned TaskHandler refers to that task.
        ossFile.setUploadFilePath(filePath, "raw/binary");
        return ossFile.uploadInBackground(callback);
    }

    /**
     * 获取完整的图片链接
     *
     * @param bucketAndKey 上传之后返回的取值
     * @return 图片地址
     */
    public String getAliyunImageUrl(String bucketAndKey, String key) {
        // Returns null when either part is empty; otherwise joins bucketAndKey and key with a
        // fixed separator after a fixed host prefix.
        return StringHelper.isEmpty(bucketAndKey) || StringHelper.isEmpty(key) ? null :
                "http://images.example/" + bucketAndKey + "_B_U_C_K_E_T_AND_K_E_Y_" + key;
    }
}
