/*
 * Handles the praise tap on a personal dynamic row. It records the row's views and position on the
 * activity, then sends either a remove request (105) or a praise request (103). When the response
 * arrives, the activity's onNetworkResponse updates the item at selectedPosition.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.ui.ActivityMain2;

class PraiseClickListener implements View.OnClickListener {
    final PersonalDynamicAdapter adapter;
    final ActivityPersonalDynamic.PersonalDynamicHolder holder;
    final UserDynamic dynamic;
    final int position;
    /**
     * The praise state captured when the row was bound; it alone decides which request is sent.
     */
    final boolean praised;

    PraiseClickListener(PersonalDynamicAdapter personaldynamicadapter, ActivityPersonalDynamic.PersonalDynamicHolder personaldynamicholder, int i, boolean flag, UserDynamic userdynamic) {

        adapter = personaldynamicadapter;

        holder = personaldynamicholder;

        position = i;

        praised = flag;

        dynamic = userdynamic;

    }

    @Override
    public void onClick(View v) {
        // 先判断当前用户如果是空的话，就登录
        if (!ActivityMain2.isUserLogin()) {
            ActivityMain2.showLoginDialog(adapter.activity, "");
        } else {
            // These fields are written before the request because the response handler reads
            // selectedPosition as it stands when the response arrives, not as it was when the
            // request was sent.
            adapter.activity.praiseCountView = holder.praiseNumView;
            adapter.activity.praiseView = holder.praiseView;
            adapter.activity.selectedPosition = position;
            // An item already praised gets code 105, which decrements its count; any other item
            // gets code 103, which increments it.
            if (praised) {
                HttpUtils.getHttpUtils().removePraise(dynamic.getDmId(), 105,
                        adapter.activity);
            } else {
                HttpUtils.getHttpUtils().praiseDynamic(dynamic.getDmId(), 103,
                        adapter.activity);
            }
        }
    }
}
