package com.yw01.lovefree.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.yw01.lovefree.util.LogUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image file in place so it fits a maximum size, saved as JPEG.
 */
public class BitmapCompressor {

    private static final String TAG = "BitmapCompressor";

    /**
     * Told when the file at the given path holds the compressed image, or that it could not be
     * made.
     */
    public interface BitmapCompressCallback {
        void onCompressBitmapDone();

        void onCompressBitmapFail();
    }

    /**
     * Scales the image down (never up) to fit maxWidth×maxHeight, keeping its proportions, and
     * writes it back to the same path. With async the work runs on a background thread and the
     * callback on the main thread; otherwise both run on the calling thread.
     */
    public static void compressBitmap(final String path, final int maxWidth, final int maxHeight, boolean async,
                                      final BitmapCompressCallback callback) {
        if (!async) {
            report(compress(path, maxWidth, maxHeight), callback);
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = compress(path, maxWidth, maxHeight);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(done, callback);
                    }
                });
            }
        }, TAG).start();
    }

    private static void report(boolean done, BitmapCompressCallback callback) {
        if (callback == null) {
            return;
        }
        if (done) {
            callback.onCompressBitmapDone();
        } else {
            callback.onCompressBitmapFail();
        }
    }

    private static boolean compress(String path, int maxWidth, int maxHeight) {
        if (path == null || maxWidth <= 0 || maxHeight <= 0) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e(TAG, e);
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
