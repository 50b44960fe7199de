/*
 * Runs on the activity's handler for BitmapSyncRunnable. It swaps in the snapshot bitmap if it
 * differs from the activity's current one, recenters an unzoomed view, and then releases the
 * waiting thread.
 */
package com.yw01.lovefree.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapUpdateRunnable implements Runnable {

    final Bitmap bitmap;
    final CountDownLatch latch;
    final BitmapSyncRunnable outer;

    BitmapUpdateRunnable(BitmapSyncRunnable outer, Bitmap b, CountDownLatch latch){
        this.outer = outer;
        this.bitmap = b;
        this.latch = latch;
    }

    @Override
    public void run() {
        // The old bitmap is recycled only after the view has been given the new one, so the view
        // never draws a recycled bitmap.
        if (bitmap != outer.activity.bitmap && bitmap != null) {
            outer.activity.imageView.setImageBitmapResetBase(bitmap, true);
            outer.activity.bitmap.recycle();
            outer.activity.bitmap = bitmap;
        }
        if (outer.activity.imageView.getScale() == 1F) {
            outer.activity.imageView.center(true, true);
        }
        // Counted down on every path, so the thread waiting in BitmapSyncRunnable is always
        // released.
        latch.countDown();
    }
}
