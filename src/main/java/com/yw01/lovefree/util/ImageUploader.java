package com.yw01.lovefree.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.model.AliyunUploadListener;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.ui.FragmentBase;
import com.yw01.lovefree.util.image.BitmapCompressor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads pictures (files, or bitmaps held in memory) to the object store one after another, in
 * list order. Each item gets a new cloud key under the user's folder; the listener hears about
 * each item and, at the end, which failed.
 */
public class ImageUploader {

    /** The item's picture is a file at localPath. */
    public static final int TYPE_FILE = 0;
    /** The item's picture is the bitmap; it is saved to a temporary JPEG first. */
    public static final int TYPE_BITMAP = 1;

    public static class UploadItem {
        /** The caller's own number for the item (e.g. the picture slot). */
        public final int index;
        /** What the picture is for, e.g. DevConstants.KEY_ID_CARD_FACE. */
        public final String key;
        public final Bitmap bitmap;
        public final int type;
        /** Whether to store the picture as a smaller JPEG. */
        public final boolean compress;
        public String localPath;
        /** Object key in the store, set when the upload starts. */
        public String cloudKey;
        /** Bucket to upload to; the user's picture bucket when null. */
        public String bucket;

        public UploadItem(int index, String key, Bitmap bitmap, int type, boolean compress, String localPath) {
            this.index = index;
            this.key = key;
            this.bitmap = bitmap;
            this.type = type;
            this.compress = compress;
            this.localPath = localPath;
        }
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

    private static final String TAG = "ImageUploader";
    private final Activity activity;
    private final List<UploadItem> items;
    private final List<UploadItem> failedItems = new ArrayList<>();
    private final UploadListener listener;
    private int maxWidth;
    private int maxHeight;

    public ImageUploader(Activity activity, List<UploadItem> items, UploadListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    public void upload() {
        upload(0, 0, 0);
    }

    /**
     * Uploads from index start on; when maxWidth and maxHeight are positive, each file picture is
     * first shrunk to fit them.
     */
    public void upload(int start, int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        if (start == 0) {
            failedItems.clear();
        }
        uploadItem(start);
    }

    private void uploadItem(final int position) {
        if (items == null || position >= items.size()) {
            if (listener != null) {
                listener.onFinished(failedItems);
            }
            return;
        }
        final UploadItem item = items.get(position);
        AliyunUploadListener uploadListener = new AliyunUploadListener() {
            @Override
            public void onSuccess(String localPath, String objectKey) {
                if (listener != null) {
                    listener.onImageUploadSucceed(item);
                }
                uploadItem(position + 1);
            }

            @Override
            public void onFailure(String clientErrMsg, OSSException serviceException) {
                failedItems.add(item);
                if (listener != null) {
                    listener.onImageUploadFailed(item);
                }
                uploadItem(position + 1);
            }

            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {
                if (listener != null) {
                    listener.onImageUploadProgress(item, byteCount, totalSize);
                }
            }
        };
        String path = prepareFile(item);
        if (path == null) {
            uploadListener.onFailure("图片读取失败", null);
            return;
        }
        item.cloudKey = AppUtils.generateImageCloudKey();
        if (item.bucket == null) {
            LoginUser loginUser = FragmentBase.getLoginUser();
            if (loginUser != null && loginUser.getAliOos() != null) {
                item.bucket = loginUser.getAliOos().getBucketTwo();
            }
        }
        try {
            // FileUploader takes the local file first and the object key second.
            new FileUploader(path, item.cloudKey, item.bucket, activity, uploadListener).upload();
        } catch (FileNotFoundException e) {
            LogUtils.e(TAG, e);
            uploadListener.onFailure(e.getMessage(), null);
        }
    }

    /**
     * The file to send for the item: a bitmap is written to a temporary JPEG, a file is shrunk
     * when a maximum size is set. Null when there is nothing readable.
     */
    private String prepareFile(UploadItem item) {
        if (item.type == TYPE_BITMAP) {
            if (item.bitmap == null) {
                return null;
            }
            String path = StorageUtils.generateTempFilePath(Constants.FileType.IMAGE);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(StorageUtils.createFile(path));
                item.bitmap.compress(Bitmap.CompressFormat.JPEG, item.compress ? 80 : 100, out);
                item.localPath = path;
                return path;
            } catch (IOException e) {
                LogUtils.e(TAG, e);
                return null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        if (StringUtils.isEmpty(item.localPath)) {
            return null;
        }
        if (maxWidth > 0 && maxHeight > 0) {
            // The picture is shrunk in a temporary copy, never in the user's own file.
            String copy = StorageUtils.generateTempFilePath(Constants.FileType.IMAGE);
            if (!copyFile(item.localPath, copy)) {
                return null;
            }
            item.localPath = copy;
            final String[] result = new String[1];
            BitmapCompressor.compressBitmap(item.localPath, maxWidth, maxHeight, false,
                    new BitmapCompressor.BitmapCompressCallback() {
                        @Override
                        public void onCompressBitmapDone() {
                            result[0] = "done";
                        }

                        @Override
                        public void onCompressBitmapFail() {
                        }
                    });
            if (result[0] == null) {
                return null;
            }
        }
        return item.localPath;
    }

    private static boolean copyFile(String from, String to) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(StorageUtils.createFile(to));
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, e);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
