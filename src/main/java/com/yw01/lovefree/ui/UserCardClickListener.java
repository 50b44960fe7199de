/*
 * Opens a user's page from a list card. It shows the loading dialog, records the user's id and
 * nickname on the main fragment, and then requests that user's data with the fragment as callback,
 * so both fields are set before the request is made.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.User;

class UserCardClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final User user;

    UserCardClickListener(UserListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        adapter.main.showLoadingDialog();
        adapter.main.userId = user.getDmId();
        adapter.main.userName = user.getNickname();
        HttpUtils.getHttpUtils().getMainPageUserData(adapter.main.className, user.getDmId(), adapter.main);
    }
}
