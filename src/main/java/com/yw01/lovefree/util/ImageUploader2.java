package com.yw01.lovefree.util;

import android.app.Activity;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.yw01.lovefree.model.AliyunUploadListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the pictures of a new dynamic to the object store one after another, in list order,
 * each under the cloud key set on its item, reporting progress per item and the failed items at
 * the end.
 */
public class ImageUploader2 {

    /**
     * One picture: where it is on the device, where it goes, and the grid cell showing it.
     */
    public static class UploadItem {
        public int position;
        public String localPath;
        public String localImageUri;
        public String cloudKey;
        public String bucket;
        public ImageView imageView;
    }

    public interface UploadListener {
        void onImageUploadProgress(UploadItem item, int progress, int total);

        void onImageUploadSucceed(UploadItem item);

        void onImageUploadFailed(UploadItem item);

        /**
         * After the last item; failedItems is empty when all went up.
         */
        void onFinished(List<UploadItem> failedItems);
    }

    private final Activity activity;
    private final List<UploadItem> items;
    private final List<UploadItem> failedItems = new ArrayList<>();
    private UploadListener listener;

    public ImageUploader2(Activity activity, List<UploadItem> items, UploadListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    public void upload() {
        failedItems.clear();
        uploadItem(0);
    }

    private void uploadItem(final int index) {
        if (items == null || index >= items.size()) {
            if (listener != null) {
                listener.onFinished(failedItems);
            }
            return;
        }
        final UploadItem item = items.get(index);
        AliyunUploadListener uploadListener = new AliyunUploadListener() {
            @Override
            public void onSuccess(String localPath, String objectKey) {
                if (listener != null) {
                    listener.onImageUploadSucceed(item);
                }
                uploadItem(index + 1);
            }

            @Override
            public void onFailure(String clientErrMsg, OSSException serviceException) {
                failedItems.add(item);
                if (listener != null) {
                    listener.onImageUploadFailed(item);
                }
                uploadItem(index + 1);
            }

            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {
                if (listener != null) {
                    listener.onImageUploadProgress(item, byteCount, totalSize);
                }
            }
        };
        try {
            // FileUploader takes the local file first and the object key second.
            new FileUploader(item.localPath, item.cloudKey, item.bucket, activity, uploadListener).upload();
        } catch (FileNotFoundException e) {
            LogUtils.e("ImageUploader2", e);
            uploadListener.onFailure(e.getMessage(), null);
        }
    }
}
