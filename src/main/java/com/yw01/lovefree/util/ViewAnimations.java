/*
 * Starts view animations. afterLoadingAnim scales a view from a starting factor up to full size
 * (defaults 0.9 and 450 ms). expand and collapse animate height through ExpandHeightAnimation and
 * CollapseHeightAnimation, with 250 ms by default. The horizontal pair does the same for width
 * over a fixed 250 ms. The expand methods measure the target size and zero the layout size before
 * starting, while the collapse methods start from the last measured size.
 */
package com.yw01.lovefree.util;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public class ViewAnimations {
    public static void afterLoadingAnim(View v) {
        afterLoadingAnim(v, 0.9f);
    }

    public static void afterLoadingAnim(View v, float startY) {
        afterLoadingAnim(v, startY, 450);
    }

    /**
     * startY is the starting scale on both axes. Two separate animators bring X and Y to 1 over
     * dur milliseconds, after the view is made visible.
     */
    public static void afterLoadingAnim(View v, float startY, int dur) {
        v.setVisibility(View.VISIBLE);
        ViewCompat.setScaleY(v, startY);
        ViewCompat.setScaleX(v, startY);
        ViewCompat.animate(v).scaleX(1.0f).setDuration(dur).start();
        ViewCompat.animate(v).scaleY(1.0f).setDuration(dur).start();
    }

    public static void expand(final View v, final Animation.AnimationListener listener) {
        expand(v, 250, listener);
    }

    public static void collapse(final View v, final Animation.AnimationListener listener) {
        collapse(v, 250, listener);
    }

    public static void expand(final View v, final int expandingDur, final Animation.AnimationListener listener) {
        // Measures with the parent's current width exactly and an unbounded height to get the full
        // content height, so v must already have a laid-out parent.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        // Height is set to 0 before VISIBLE so the animation starts from a collapsed view.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);

        Animation a = new ExpandHeightAnimation(v, targetHeight);
        a.setDuration(expandingDur);
        a.setAnimationListener(listener);
        v.startAnimation(a);
    }

    public static void collapse(final View v, final int collapsingDur, final Animation.AnimationListener listener) {
        // Uses the last measured height, so the view should already have been laid out. A view
        // never measured gives 0 and simply becomes GONE at the end.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new CollapseHeightAnimation(v, initialHeight);
        a.setDuration(collapsingDur);
        a.setAnimationListener(listener);
        v.startAnimation(a);
    }

    public static void expandHorizantal(View v, Animation.AnimationListener listener) {
        // The measured width from this call becomes the animation target.
        v.measure(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final int targetWidth = v.getMeasuredWidth();
        v.getLayoutParams().width = 0;
        v.setVisibility(View.VISIBLE);

        Animation a = new ExpandWidthAnimation(v, targetWidth);
        a.setDuration(250);
        a.setAnimationListener(listener);
        v.startAnimation(a);
    }

    public static void collapseHorizantal(View v, Animation.AnimationListener listener) {
        // Starts from the last measured width, as collapse does for height.
        final int initialWidth = v.getMeasuredWidth();

        Animation a = new CollapseWidthAnimation(v, initialWidth);
        a.setDuration(250);
        a.setAnimationListener(listener);
        v.startAnimation(a);
    }
}
