/*
 * Animation listener for ActivityDynamic's action panel: when the animation ends it records the
 * view as the activity's popView, sets the view GONE unless hideOnEnd is true, and clears
 * actionsAnimating.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;
import android.view.animation.Animation;

import com.yw01.lovefree.model.SimpleAnimationListener;

class ActivityDynamicAnimationListener extends SimpleAnimationListener {

    private final ActivityDynamic activity;

    private final View view;

    private final boolean hideOnEnd;

    ActivityDynamicAnimationListener(ActivityDynamic activity, View view, boolean hideOnEnd) {
        this.activity = activity;
        this.view = view;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.popView = view;
        // With hideOnEnd true the view keeps whatever visibility it already had; only false hides
        // it here.
        if (!hideOnEnd) {
            view.setVisibility(View.GONE);
        }
        activity.actionsAnimating = false;
    }
}
