/*
 * Click listener that asks ActivityDynamic to refresh the one UserDynamic captured when the
 * listener was built, so each view it is set on refreshes its own dynamic rather than a shared
 * one.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

import com.yw01.lovefree.model.UserDynamic;

class ActivityDynamicActionListener implements View.OnClickListener {
    private final ActivityDynamic activity;
    private final UserDynamic dynamic;

    ActivityDynamicActionListener(ActivityDynamic activity, UserDynamic dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        activity.refreshDynamic(dynamic);
    }
}
