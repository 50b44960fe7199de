/*
 * Row click for a dynamic: a user who is not logged in gets the login dialog, and a logged-in user
 * is taken to the detail screen for this dynamic.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.ui.ActivityMain2;

class DynamicDetailClickListener implements View.OnClickListener {
    final PersonalDynamicAdapter adapter;
    final UserDynamic dynamic;

    @Override
    public void onClick(View v) {
        if (!ActivityMain2.isUserLogin()) {
            ActivityMain2.showLoginDialog(adapter.activity, "");
        } else {
            // refreshDynamic opens ActivityDynamicDetail with this dynamic as the "userDynamic"
            // extra.
            adapter.activity.refreshDynamic(dynamic);
        }
    }

    DynamicDetailClickListener(PersonalDynamicAdapter personaldynamicadapter, UserDynamic userdynamic) {

        adapter = personaldynamicadapter;

        dynamic = userdynamic;

    }
}
