/*
 * Grows a view's layout height from 0 to targetHeight in step with the interpolated time. On the
 * last frame it switches the height to WRAP_CONTENT. ViewAnimations.expand measures the target
 * height and sets the view to height 0 before starting it.
 */
package com.yw01.lovefree.util;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandHeightAnimation extends Animation {
    final int targetHeight;
    final View view;

    ExpandHeightAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear growth, e.g. a target of 300 at time 0.5 gives 150. The final WRAP_CONTENT lets
        // later content changes still resize the view.
        final int newHeight =
                interpolatedTime == 1
                        ? LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
