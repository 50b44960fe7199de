/*
 * Click listener on the personal dynamic screen that refreshes the captured UserDynamic through
 * ActivityPersonalDynamic, but only for a logged-in user. Otherwise it shows the login dialog and
 * returns without refreshing.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.ui.ActivityMain2;

class PersonalDynamicClickListener implements View.OnClickListener {

    private final ActivityPersonalDynamic activity;

    private final UserDynamic dynamic;

    PersonalDynamicClickListener(ActivityPersonalDynamic activity, UserDynamic dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        if (!ActivityMain2.isUserLogin()) {
            ActivityMain2.showLoginDialog(activity, "");
            return;
        }
        activity.refreshDynamic(dynamic);
    }
}
