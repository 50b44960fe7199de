/*
 * Praise button listener on ActivityDynamicDetail. A logged-out user gets the login dialog and no
 * request is sent. Otherwise the liked flag, fixed when the listener was built, picks the call:
 * true sends removePraise tagged 106 and false sends praiseDynamic tagged 101. Both calls use the
 * current dynamic's dmId, with the activity receiving the result.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.ui.ActivityMain2;

class DetailPraiseClickListener implements View.OnClickListener {

    private final ActivityDynamicDetail activity;

    private final boolean liked;

    DetailPraiseClickListener(ActivityDynamicDetail activity, boolean liked) {
        this.activity = activity;
        this.liked = liked;
    }

    @Override
    public void onClick(View v) {
        if (!ActivityMain2.isUserLogin()) {
            ActivityMain2.showLoginDialog(activity, "");
        } else {
            if (liked) {
                HttpUtils.getHttpUtils().removePraise(activity.dynamic.getDmId(),
                        106, activity);
            } else {
                HttpUtils.getHttpUtils().praiseDynamic(activity.dynamic.getDmId(),
                        101, activity);
            }
        }
    }
}
