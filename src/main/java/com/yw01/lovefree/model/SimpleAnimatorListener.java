/*
 * Gives every nineoldandroids animator callback an empty body, so an anonymous subclass can
 * override only the one it needs, for example onAnimationEnd.
 */
package com.yw01.lovefree.model;

import com.nineoldandroids.animation.Animator;

/**
 * nineoldandroids Animator.AnimatorListener with empty callbacks.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    /**
     * A cancelled animator calls onAnimationEnd after this callback, so cleanup placed in the end
     * callback runs in both cases.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
