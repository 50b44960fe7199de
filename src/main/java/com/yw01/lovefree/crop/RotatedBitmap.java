/*
 * Pairs a bitmap with a rotation in degrees and reports that bitmap's displayed size and transform
 * after the rotation. Width and height swap for odd quarter turns.
 */
package com.yw01.lovefree.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap {

    private Bitmap bitmap;
    private int rotation;

    public RotatedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
    }

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Only this constructor reduces the rotation modulo 360, and Java's remainder keeps the
        // sign: 450 becomes 90, while -90 stays -90. setRotation stores its argument as given.
        this.rotation = rotation % 360;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            int cx = bitmap.getWidth() / 2;
            int cy = bitmap.getHeight() / 2;
            // Moves the bitmap's center to the origin, rotates, then moves it to the center of the
            // rotated bounds. For a 400x300 bitmap at 90 degrees, that is a shift of (-200,-150)
            // followed by (150,200).
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(rotation);
            matrix.postTranslate(getWidth() / 2, getHeight() / 2);
        }
        return matrix;
    }

    public boolean isOrientationChanged() {
        // True for odd multiples of 90: both 90 and -90 give a nonzero remainder (1 and -1), while
        // 180 gives 0.
        return (rotation / 90) % 2 != 0;
    }

    public int getHeight() {
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getWidth() {
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
