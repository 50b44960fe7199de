/*
 * Confirm-receipt button of an order row: it behaves like Status4ConfirmClickListener and passes
 * the dmId to showConfirmReceiptDialog.
 */
package com.yw01.lovefree.crosslineshopping.view;

import android.view.View;

import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderView;

class Status8ConfirmClickListener implements View.OnClickListener {
    final OrdersRecyclerView list;
    final HtOrderView order;

    Status8ConfirmClickListener(OrdersRecyclerView list, HtOrderView order) {
        this.list = list;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        list.showConfirmReceiptDialog(order.getDmId());
    }
}
