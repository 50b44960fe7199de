/*
 * Offers empty start, end and cancel callbacks for support-v4 view property animations. Each
 * callback receives the animated View rather than an animator.
 */
package com.yw01.lovefree.model;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * ViewPropertyAnimatorListener (support-v4) with empty callbacks.
 */
public class SimpleViewPropertyAnimatorListener implements ViewPropertyAnimatorListener {

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
