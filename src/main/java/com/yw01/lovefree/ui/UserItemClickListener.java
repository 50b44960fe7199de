/*
 * Handles a tap on a user row of the category list. It shows loading, stores the user's id and
 * nickname as the fragment's shop id and name, then requests that user's main-page data with the
 * fragment as callback.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.User;

class UserItemClickListener implements View.OnClickListener {
    private final CategoryRecyclerAdapter adapter;
    private final User user;

    UserItemClickListener(CategoryRecyclerAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.list.showLoading();
        adapter.list.shopId = user.getDmId();
        adapter.list.shopName = user.getNickname();
        HttpUtils.getHttpUtils().getMainPageUserData(adapter.list.className, user.getDmId(), adapter.list);
    }
}
