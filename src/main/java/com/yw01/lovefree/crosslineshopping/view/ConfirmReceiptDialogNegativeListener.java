/*
 * A tap only dismisses the confirm-receipt dialog. The held list is not used, so the order's
 * receipt is not confirmed.
 */
package com.yw01.lovefree.crosslineshopping.view;

import android.app.Dialog;
import android.view.View;

class ConfirmReceiptDialogNegativeListener implements View.OnClickListener {
    final OrdersRecyclerView list;
    final Dialog dialog;

    ConfirmReceiptDialogNegativeListener(OrdersRecyclerView list, Dialog dialog) {
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
