package com.yw01.lovefree.model;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener with empty callbacks, so subclasses override only what they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
