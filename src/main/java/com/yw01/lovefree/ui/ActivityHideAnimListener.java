/*
 * Sets the activity's warning view to GONE when a view property animation ends, so the view leaves
 * the layout only after it has finished animating out.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.model.SimpleViewPropertyAnimatorListener;

class ActivityHideAnimListener extends SimpleViewPropertyAnimatorListener {
    final ActivityBase activity;

    ActivityHideAnimListener(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(View view) {
        activity.warningView.setVisibility(View.GONE);
    }

}
