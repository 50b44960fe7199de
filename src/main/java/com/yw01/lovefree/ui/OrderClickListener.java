package com.yw01.lovefree.ui;

import android.content.Intent;
import android.view.View;

import com.yw01.lovefree.crosslineshopping.activity.ActivityOrdersList;
import com.yw01.lovefree.util.LoginUtils;

/**
 * The order icon of the HaiTao toolbar opens the HaiTao order list; without a login the login
 * dialog shows instead.
 */
class OrderClickListener implements View.OnClickListener {
    final FragmentHtIndex fragment;

    OrderClickListener(FragmentHtIndex fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!LoginUtils.isLogin()) {
            fragment.showLoginDialog();
            return;
        }
        fragment.startActivity(new Intent(fragment.getContext(), ActivityOrdersList.class));
    }
}
