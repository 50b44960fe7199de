/*
 * Starts a chat about an order. A logged-out user gets the login dialog instead. Otherwise the
 * order is stored in fragment.chatOrder before ChatPermissions starts the permission flow, so it
 * is already set when that flow begins.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.model.Order;

class OrderBuyClickListener implements View.OnClickListener {
    final FragmentMainOrder fragment;
    final Order order;
    OrderBuyClickListener(FragmentMainOrder fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (!ActivityMain2.isUserLogin()) {
            ActivityMain2.showLoginDialog(fragment.activity, "");
            return;
        }

        fragment.chatOrder = order;
        ChatPermissions.requestChatPermission(fragment);
    }
}
