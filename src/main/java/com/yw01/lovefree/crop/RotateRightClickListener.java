/*
 * Handles the rotate-right button: it replaces the activity's bitmap with BitmapRotator's result
 * for 90 degrees, shows it, and runs face detection again.
 */
package com.yw01.lovefree.crop;

import android.view.View;

class RotateRightClickListener implements android.view.View.OnClickListener {

    final ActivityCropImage activity;
    RotateRightClickListener(ActivityCropImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bitmap = BitmapRotator.rotateImage(activity.bitmap, 90f);
        // The new bitmap is wrapped with rotation 0, so the view applies no further turn on top of
        // it.
        RotatedBitmap rotated = new RotatedBitmap(activity.bitmap);
        activity.imageView.setImageRotateBitmapResetBase(rotated, true);

        // Detection runs synchronously on the click's thread, against the bitmap just shown.
        activity.faceDetectionRunnable.run();
    }
}
