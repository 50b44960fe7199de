/*
 * Animation listener for ActivityPersonalDynamic's panel: when the animation ends it records the
 * view as the activity's expandedView, sets the view GONE unless hideOnEnd is true, and clears the
 * animating flag.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;
import android.view.animation.Animation;

import com.yw01.lovefree.model.SimpleAnimationListener;

class PersonalPanelAnimationListener extends SimpleAnimationListener {

    private final ActivityPersonalDynamic activity;

    private final View view;

    private final boolean hideOnEnd;

    PersonalPanelAnimationListener(ActivityPersonalDynamic activity, View view,
            boolean hideOnEnd) {
        this.activity = activity;
        this.view = view;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.expandedView = view;
        // With hideOnEnd true the view keeps whatever visibility it already had; only false hides
        // it here.
        if (!hideOnEnd) {
            view.setVisibility(View.GONE);
        }
        activity.animating = false;
    }
}
