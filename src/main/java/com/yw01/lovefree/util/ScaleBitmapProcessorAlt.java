/*
 * Image-loader post-processor that stretches every incoming bitmap to the fixed ImageSize width
 * and height, unfiltered, so the source's aspect ratio is not kept.
 */
package com.yw01.lovefree.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class ScaleBitmapProcessorAlt implements BitmapProcessor {
    ScaleBitmapProcessorAlt(ImageSize size) {
        this.size = size;
    }

    private final ImageSize size;

    @Override
    public Bitmap process(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), false);
    }
}
