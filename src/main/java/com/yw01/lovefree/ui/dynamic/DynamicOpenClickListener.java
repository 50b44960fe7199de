/*
 * Click listener that asks the adapter's activity to refresh the one UserDynamic captured at
 * construction, so each row refreshes its own dynamic.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

import com.yw01.lovefree.model.UserDynamic;

class DynamicOpenClickListener implements View.OnClickListener {

    private final DynamicListAdapter owner;

    private final UserDynamic dynamic;

    DynamicOpenClickListener(DynamicListAdapter owner, UserDynamic dynamic) {
        this.owner = owner;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        owner.activity.refreshDynamic(dynamic);
    }
}
