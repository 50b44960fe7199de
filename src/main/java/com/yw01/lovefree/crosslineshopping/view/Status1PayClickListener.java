/*
 * Pay button of an order row: it starts ActivityCompatBridge from the list's context with three
 * extras naming the source page, the operation and the order.
 */
package com.yw01.lovefree.crosslineshopping.view;

import android.content.Intent;
import android.view.View;

import com.yw01.lovefree.activity.ActivityCompatBridge;
import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderView;

class Status1PayClickListener implements View.OnClickListener {
    final OrdersRecyclerView list;
    final HtOrderView order;

    Status1PayClickListener(OrdersRecyclerView list, HtOrderView order) {
        this.list = list;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The bridge opens the payment screen for this order (operate 2 from the order list).
        Intent intent = new Intent(list.context, ActivityCompatBridge.class);
        // The source page is given as the fully qualified class name of OrdersRecyclerView.
        intent.putExtra("from_page", OrdersRecyclerView.class.getName());
        intent.putExtra("operate", 2);
        // The key is "order_id", not the detail screen's "order_id_key". The cast stores it as a
        // long extra.
        intent.putExtra("order_id", (long) order.getDmId());
        list.context.startActivity(intent);
    }
}
