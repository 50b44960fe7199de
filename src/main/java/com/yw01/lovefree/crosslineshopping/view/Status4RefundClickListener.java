/*
 * Refund button of an order row: it passes both the dmId and the order's current status to
 * handleRefundAction, so the list decides by status.
 */
package com.yw01.lovefree.crosslineshopping.view;

import android.view.View;

import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderView;

class Status4RefundClickListener implements View.OnClickListener {
    final OrdersRecyclerView list;
    final HtOrderView order;

    Status4RefundClickListener(OrdersRecyclerView list, HtOrderView order) {
        this.list = list;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        list.handleRefundAction(order.getDmId(), order.getStatus());
    }
}
