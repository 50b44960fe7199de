/*
 * Grows a view's layout width from 0 to targetWidth in step with the interpolated time. On the
 * last frame it switches the width to WRAP_CONTENT. ViewAnimations.expandHorizantal measures the
 * target width and sets the view to width 0 before starting it.
 */
package com.yw01.lovefree.util;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandWidthAnimation extends Animation {
    final int targetWidth;
    final View view;

    ExpandWidthAnimation(View view, int targetWidth) {
        this.view = view;
        this.targetWidth = targetWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear growth, e.g. a target of 300 at time 0.5 gives 150; the last frame hands the
        // width back to WRAP_CONTENT.
        final int newWidth = interpolatedTime == 1
                        ? LayoutParams.WRAP_CONTENT
                        : (int) (targetWidth * interpolatedTime);
        view.getLayoutParams().width = newWidth;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
