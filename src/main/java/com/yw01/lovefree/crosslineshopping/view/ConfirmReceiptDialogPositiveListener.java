/*
 * Dismisses the dialog, then has the orders list confirm receipt for the order id fixed at
 * construction. The id is sent as its decimal string, so 7 becomes "7".
 */
package com.yw01.lovefree.crosslineshopping.view;

import android.app.Dialog;
import android.view.View;

class ConfirmReceiptDialogPositiveListener implements View.OnClickListener {
    final OrdersRecyclerView list;
    final Dialog dialog;
    final long orderId;

    ConfirmReceiptDialogPositiveListener(OrdersRecyclerView list, Dialog dialog, long orderId) {
        this.list = list;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        list.confirmReceipt(String.valueOf(orderId));
    }
}
