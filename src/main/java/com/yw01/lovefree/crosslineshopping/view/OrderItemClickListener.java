/*
 * Click handler for an order row: it opens ActivityOrderDetail from the list's context and passes
 * the order's dmId.
 */
package com.yw01.lovefree.crosslineshopping.view;

import android.content.Intent;
import android.view.View;

import com.yw01.lovefree.crosslineshopping.activity.ActivityOrderDetail;
import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderView;

class OrderItemClickListener implements View.OnClickListener {
    final OrdersRecyclerView list;
    final HtOrderView order;

    OrderItemClickListener(OrdersRecyclerView list, HtOrderView order) {
        this.list = list;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(list.context, ActivityOrderDetail.class);
        // The cast stores the extra as a long, and getIntExtra on it would return the default
        // instead.
        intent.putExtra("order_id_key", (long) order.getDmId());
        list.context.startActivity(intent);
    }
}
