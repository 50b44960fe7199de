/*
 * Opens the order detail screen for the tapped order. It sets FragmentMyOrder's static orderType
 * to 2 and its order, then starts the account activity with the detail fragment id; the static
 * fields must be written before the start call.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.model.Order;

class OrderDetailClickListener implements View.OnClickListener {
    final FragmentMainOrder fragment;
    final Order order;
    OrderDetailClickListener(FragmentMainOrder fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        FragmentMyOrder.orderType = 2;
        FragmentMyOrder.order = order;
        fragment.activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ORDER_DETAIL, ActivityMyAccount.class);
    }
}
