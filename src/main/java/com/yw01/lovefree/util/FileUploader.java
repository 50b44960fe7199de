/*
 * Holds the bucket, local path and object key for one upload, plus an activity and a listener, and
 * hands the upload to the OssUtils singleton with an OssUploadCallback built around this object.
 */
package com.yw01.lovefree.util;

import android.app.Activity;

import com.yw01.lovefree.model.AliyunUploadListener;

import java.io.FileNotFoundException;

public class FileUploader {
    Activity activity;
    String filePath;
    String objectKey;
    private String bucketName;
    AliyunUploadListener listener;
    public FileUploader(String objectKey, String filePath, String bucketName,Activity activity,AliyunUploadListener listener) {
        this.objectKey = objectKey;
        this.filePath = filePath;
        this.bucketName = bucketName;
        this.activity = activity;
        this.listener = listener;
    }
    /**
     * FileNotFoundException from uploadFileToOSS reaches the caller.
     */
    public void upload() throws FileNotFoundException {
        OssUtils.getOssUtils().uploadFileToOSS(bucketName, filePath,objectKey, new OssUploadCallback(this));
    }
}
