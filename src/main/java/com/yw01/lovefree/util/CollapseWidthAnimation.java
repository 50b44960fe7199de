/*
 * Shrinks a view's layout width in step with the interpolated time, from initialWidth toward zero.
 * On the final frame it sets the view to GONE instead of width 0.
 * ViewAnimations.collapseHorizantal builds it from the measured width.
 */
package com.yw01.lovefree.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseWidthAnimation extends Animation {
    final int initialWidth;
    final View view;

    CollapseWidthAnimation(View view, int initialWidth) {
        this.view = view;
        this.initialWidth = initialWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            // Linear shrink, e.g. initialWidth 200 at time 0.25 gives 200 - 50 = 150.
            view.getLayoutParams().width = initialWidth - (int) (initialWidth * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
