/*
 * Click listener that toggles one list row's praise-or-comment panel. It sets the row's praiseIcon
 * as the activity's anchorView and logs the click. It then calls toggleActions with false when the
 * panel is visible and with true otherwise.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

import com.yw01.lovefree.util.LogUtils;

class DynamicToggleClickListener implements View.OnClickListener {
    private final DynamicListAdapter owner;
    private final ActivityDynamic.DynamicViewHolder item;

    DynamicToggleClickListener(DynamicListAdapter owner, ActivityDynamic.DynamicViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.activity.anchorView = item.praiseIcon;
        LogUtils.info(owner.activity.simpleClassName, "点击事件……");
        if (item.praiseOrCommentView.getVisibility() == View.VISIBLE) {
            owner.activity.toggleActions(false, item.praiseOrCommentView);
        } else {
            owner.activity.toggleActions(true, item.praiseOrCommentView);
        }
    }
}
