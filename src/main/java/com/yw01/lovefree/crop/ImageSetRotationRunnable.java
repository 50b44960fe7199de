/*
 * When posted, applies a rotated bitmap to the image view through setImageRotateBitmapResetBase,
 * passing along whether the view should recenter the image.
 */
package com.yw01.lovefree.crop;

class ImageSetRotationRunnable implements Runnable {

    final ImageViewTouchBase view;
    final RotatedBitmap rotatedBitmap;
    final boolean recenter;
    ImageSetRotationRunnable(ImageViewTouchBase view, RotatedBitmap rotatedBitmap, boolean recenter){
        this.view = view;
        this.rotatedBitmap = rotatedBitmap;
        this.recenter = recenter;
    }

    @Override
    public void run() {
        view.setImageRotateBitmapResetBase(rotatedBitmap, recenter);
    }
}
