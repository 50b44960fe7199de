/*
 * Opens the detail page for one order in the order list. A FragmentMyOrder built from 2 and the
 * order becomes the list's next fragment and is then added to the account container.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Order;

class OrderDetailClickListener2 implements View.OnClickListener {
    final FragmentPersonOrderList listFragment;
    final Order order;

    OrderDetailClickListener2(FragmentPersonOrderList listFragment, Order order) {
        this.listFragment = listFragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        FragmentMyOrder orderFragment = FragmentMyOrder.newInstance(2,
                order);
        // The new fragment is set as next before it is added, so both steps refer to the same
        // instance.
        listFragment.setFragmentNext(orderFragment);
        listFragment.addFragment(R.id.activityMyAccountContainer, orderFragment);
    }

}
