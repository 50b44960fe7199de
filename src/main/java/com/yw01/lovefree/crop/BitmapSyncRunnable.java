/*
 * Blocks the calling thread until the activity's handler has applied the current bitmap to the
 * image view, then runs face detection on the calling thread.
 */
package com.yw01.lovefree.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapSyncRunnable implements Runnable {

    final ActivityCropImage activity;
    BitmapSyncRunnable(ActivityCropImage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Must not run on the handler's own thread, because await would then block the queue that
        // has to run the update, and it would never return.
        CountDownLatch latch = new CountDownLatch(1);
        final Bitmap b = activity.bitmap;
        activity.handler.post(new BitmapUpdateRunnable(this, b, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        activity.faceDetectionRunnable.run();
    }
}
