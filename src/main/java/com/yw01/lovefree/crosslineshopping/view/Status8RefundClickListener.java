package com.yw01.lovefree.crosslineshopping.view;

import android.view.View;

import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderView;

class Status8RefundClickListener implements View.OnClickListener {
    final OrdersRecyclerView list;
    final HtOrderView order;

    Status8RefundClickListener(OrdersRecyclerView list, HtOrderView order) {
        this.list = list;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // handleRefundAction only opens a refund form for statuses 4 and 5; status 8 gets its toast.
        list.handleRefundAction(order.getDmId(), order.getStatus());
    }
}
