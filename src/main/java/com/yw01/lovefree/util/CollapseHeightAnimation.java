/*
 * Shrinks a view's layout height in step with the interpolated time, from initialHeight toward
 * zero. On the final frame it sets the view to GONE instead of height 0. ViewAnimations.collapse
 * builds it from the measured height.
 */
package com.yw01.lovefree.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseHeightAnimation extends Animation {
    final int initialHeight;
    final View view;

    CollapseHeightAnimation(View view, int initialHeight) {
        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            // Linear shrink, e.g. initialHeight 200 at time 0.25 gives 200 - 50 = 150.
            view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
