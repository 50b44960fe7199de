/*
 * Toggles a personal row's praise/comment action panel: a user who is not logged in gets the login
 * dialog, and a logged-in user expands or collapses the panel through the activity's
 * animateActions.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.util.LogUtils;

class PersonalItemClickListener implements View.OnClickListener {
    final PersonalDynamicAdapter adapter;
    final ActivityPersonalDynamic.PersonalDynamicHolder holder;

    PersonalItemClickListener(PersonalDynamicAdapter personaldynamicadapter, ActivityPersonalDynamic.PersonalDynamicHolder personaldynamicholder) {

        adapter = personaldynamicadapter;
        holder = personaldynamicholder;


    }

    @Override
    public void onClick(View arg0) {
        if (!ActivityMain2.isUserLogin()) {
            ActivityMain2.showLoginDialog(adapter.activity, "");
        } else {
            // Set before animating so that the activity's dispatchTouchEvent treats touches on
            // this row's praise icon as inside the panel, and collapses it on touches anywhere
            // else.
            adapter.activity.containerView = holder.praiseIcon;
            LogUtils.i(adapter.activity.simpleClassName, "点击事件……");
            // A visible panel is collapsed; in any other state it is expanded.
            if (holder.actionsView.getVisibility() == View.VISIBLE) {
                adapter.activity.animateActions(false, holder.actionsView);
            } else {
                adapter.activity.animateActions(true, holder.actionsView);
            }
        }
    }
}
