/*
 * Uploads a list of images one position at a time, each through a FileUploader built from the
 * item's local path, cloud key and bucket. upload() starts at position 0; upload(position,
 * maxWidth, maxHeight) first re-encodes the item as a smaller JPEG in the temp cache directory.
 * Each uploader gets a listener object that holds this uploader, the item and its position. When
 * an item's file cannot be opened, it is recorded in uploadedImages, reported as failed, and the
 * chain moves to the next position; after the last position, onFinished receives the recorded
 * list. cancelUploading drops the listener and sets a flag that makes later upload calls return at
 * once.
 */
package com.yw01.lovefree.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.yw01.lovefree.ui.ActivityBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 多图片上传器
 */
public class BulkImageUploader {
    static final String TAG = BulkImageUploader.class.getSimpleName();

    /**
     * Items counted as handled; in the code shown, only items whose file could not be opened are
     * added, and the whole list is passed to onFinished.
     */
    List<ImageItem> uploadedImages = new ArrayList<>();
    List<ImageItem> images;
    private ActivityBase context;
    /**
     * Read at the start of each upload step and again just before uploader.upload(), so cancelling
     * stops the chain at its next step.
     */
    boolean cancelled;

    UploadListener listener;

    public static class ImageItem implements Comparable<ImageItem> {
        public int imageId;
        public String localPath;
        public String imgUri;
        public String cloudKey;
        public String bucketName;
        public ImageView imageView;

        @Override
        public boolean equals(Object o) {
            if (o instanceof ImageItem) {

            }
            return super.equals(o);
        }

        @Override
        public String toString() {
            return "Image{" +
                    "imageID=" + imageId +
                    ", imageView=" + imageView +
                    ", localPath='" + localPath + '\'' +
                    ", cloudKey='" + cloudKey + '\'' +
                    ", bucketName='" + bucketName + '\'' +
                    ", imgUri='" + imgUri + '\'' +
                    '}';
        }

        /**
         * Sorts by imageId in ascending order; for example, ids 3 and 7 give -4, so 3 comes first;
         * a null argument compares as equal.
         */
        @Override
        public int compareTo(ImageItem another) {
            if (another == null || !(another instanceof ImageItem)) {
                return 0;
            }
            return this.imageId - another.imageId;
        }
    }

    public static interface UploadListener {
        void onImageUploadProgress(ImageItem item, int percent, int retryCount);

        void onImageUploadSucceed(ImageItem item);

        void onImageUploadFailed(ImageItem item);

        void onFinished(List<ImageItem> images);
    }

    public BulkImageUploader(ActivityBase context, List<ImageItem> images) {
        this.images = images;
        this.context = context;
    }

    public BulkImageUploader(ActivityBase context, List<ImageItem> images, UploadListener listener) {
        this.images = images;
        this.context = context;
        setOnBulkImagesUploadListener(listener);
    }

    public void setOnBulkImagesUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing the listener first means later listener != null checks in this class skip their
     * callbacks; the flag makes both upload paths return at their next call.
     */
    public void cancelUploading() {
        this.setOnBulkImagesUploadListener(null);
        this.cancelled = true;
    }

    public void upload() {
        uploadImage(0);
    }

    /**
     * 上传第几图片
     *
     * @param position
     */
    final void uploadImage(int position) {
        // A null list or an out-of-range position ends the chain silently, without calling
        // onFinished.
        if (cancelled || images == null || position >= images.size()) {
            return;
        }
        final ImageItem item = images.get(position);
        try {
            // The FileUploader constructor can throw FileNotFoundException, which is handled below
            // instead of aborting the batch.
            FileUploader uploader = new FileUploader(item.localPath,
                    item.cloudKey,
                    item.bucketName,
                    context,
                    new IndexedUploadListener(this, item, position));
            if (!cancelled) {
                uploader.upload();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file is recorded and reported, then the next position is tried
            // recursively; at the last position onFinished runs instead, so with three images and
            // position 2 missing, onFinished fires here.
            uploadedImages.add(item);
            if (listener != null) {
                listener.onImageUploadFailed(item);
            }
            if (position + 1 < images.size()) {
                uploadImage(position + 1);
            } else if (listener != null) {
                listener.onFinished(uploadedImages);
            }
        }
    }

    /**
     * 压缩第几图片后再上传
     *
     * @param position
     */
    public void upload(final int position, final int maxWidth, final int maxHeight) {
        if (cancelled || images == null || position >= images.size()) {
            return;
        }
        final ImageItem item = images.get(position);
        String compressedFile = null;
        // On success, the item's localPath is replaced with the temp JPEG's path, so the caller's
        // ImageItem then points to the compressed copy.
        if (item != null && !TextUtils.isEmpty(item.localPath)){
            compressedFile = compressImage(item.localPath, maxWidth, maxHeight);
            // compressImage returns the original path on failure, so in that case localPath keeps
            // its value.
            if (!TextUtils.isEmpty(compressedFile)){
                item.localPath = compressedFile;
            }
        }
        try {
            FileUploader uploader = new FileUploader(item.localPath,
                    item.cloudKey,
                    item.bucketName,
                    context,
                    new RetryUploadListener(this, item, position, maxWidth, maxHeight));
            if (!cancelled) {
                uploader.upload();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Mirrors the missing-file handling in uploadImage, but continues with the same
            // bounds, so the remaining items are compressed too.
            uploadedImages.add(item);
            if (listener != null) {
                listener.onImageUploadFailed(item);
            }
            if (position + 1 < images.size()) {
                upload(position + 1, maxWidth, maxHeight);
            } else if (listener != null) {
                listener.onFinished(uploadedImages);
            }
        }
    }

    /**
     * Returns the path of a new JPEG, the original path when decoding or writing fails, or null
     * when filePath is empty.
     */
    private String compressImage(String filePath, int maxWidth, int maxHeight) {
        String thumbnail = null;
        if (TextUtils.isEmpty(filePath)) {
            return thumbnail;
        }
        thumbnail = StorageUtils.getTempCacheDir() + "/" + System.currentTimeMillis() + ".jpeg";
        FileOutputStream fos = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the image dimensions into options, without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inJustDecodeBounds = false;
            int outW = options.outWidth;
            int outH = options.outHeight;
            // Calculate ratios of height and width to requested height and
            // width
            float wRatio = new Float(outW) / new Float(maxWidth);
            float hRatio = new Float(outH) / new Float(maxHeight);

            // Choose the larger ratio as inSampleSize value, so the decoded
            // image roughly fits within the requested width and height.
            int sampleSize = wRatio > hRatio ? Math.round(wRatio) : Math.round(hRatio);
            // Ratios below 0.5 round to 0, so small images are clamped to a sample size of 1 and
            // stay full size.
            options.inSampleSize = sampleSize < 1 ? 1 : sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bitmap != null) {
                // The image is encoded at quality 50 in memory first, so the temp file is created
                // only after a bitmap was decoded.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            } else {
                // An undecodable file falls back to its own path, and no temp file is created.
                return filePath;
            }
            StorageUtils.createFile(thumbnail);
            fos = new FileOutputStream(new File(thumbnail));
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Fall back to the original file
            return filePath;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, e.getMessage());
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, e.getMessage());
            return filePath;
        } finally {
            // The finally block closes the stream on both the success path and the fallback
            // returns.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return thumbnail;
    }
}
