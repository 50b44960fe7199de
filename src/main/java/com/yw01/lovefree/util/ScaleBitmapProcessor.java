/*
 * Image-loader post-processor that resizes each bitmap to exactly the width and height of the
 * given ImageSize, ignoring aspect ratio and without filtering (the last argument is false).
 */
package com.yw01.lovefree.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class ScaleBitmapProcessor implements BitmapProcessor {
    ScaleBitmapProcessor(ImageSize size) {
        this.size = size;
    }

    private final ImageSize size;

    @Override
    public Bitmap process(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), false);
    }
}
