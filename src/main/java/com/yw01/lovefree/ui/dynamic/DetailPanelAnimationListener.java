/*
 * Animation listener for ActivityDynamicDetail's popup panel: when the animation ends it records
 * the view as the activity's popupView, sets the view GONE unless hideOnEnd is true, and clears
 * popupAnimating.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;
import android.view.animation.Animation;

import com.yw01.lovefree.model.SimpleAnimationListener;

class DetailPanelAnimationListener extends SimpleAnimationListener {
    private final ActivityDynamicDetail activity;

    private final View view;

    private final boolean hideOnEnd;

    DetailPanelAnimationListener(ActivityDynamicDetail activity, View view, boolean hideOnEnd) {
        this.activity = activity;
        this.view = view;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.popupView = view;
        // With hideOnEnd true the view keeps whatever visibility it already had; only false hides
        // it here.
        if (!hideOnEnd) {
            view.setVisibility(View.GONE);
        }
        activity.popupAnimating = false;
    }
}
