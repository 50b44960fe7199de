/*
 * Defers a call to the crop activity's applyBitmap with one fixed bitmap, so it can be posted to a
 * handler and run there later.
 */
package com.yw01.lovefree.crop;

import android.graphics.Bitmap;

class BitmapSetRunnable implements Runnable {

    final ActivityCropImage activity;
    final Bitmap bitmap;

    BitmapSetRunnable(ActivityCropImage activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.applyBitmap(bitmap);
    }
}
