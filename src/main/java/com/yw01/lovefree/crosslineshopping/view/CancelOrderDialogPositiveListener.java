/*
 * Dismisses the dialog, then asks the orders list to cancel the order whose id was fixed at
 * construction, passed as a decimal string such as "42".
 */
package com.yw01.lovefree.crosslineshopping.view;

import android.app.Dialog;
import android.view.View;

class CancelOrderDialogPositiveListener implements View.OnClickListener {
    final OrdersRecyclerView list;
    final Dialog dialog;
    final long orderId;

    CancelOrderDialogPositiveListener(OrdersRecyclerView list, Dialog dialog, long orderId) {
        this.list = list;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        list.cancelOrder(String.valueOf(orderId));
    }
}
