package com.yw01.lovefree.crosslineshopping.view;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class RefundSendedSubmitListener implements View.OnClickListener {
    final OrdersRecyclerView list;
    final EditText reasonEdit;
    final Dialog dialog;
    final Long orderId;

    RefundSendedSubmitListener(OrdersRecyclerView list, EditText reasonEdit, Dialog dialog, Long orderId) {
        this.list = list;
        this.reasonEdit = reasonEdit;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        // The choice is the received-result button picked in the dialog; with none picked it is
        // null and applyRefund sends nothing.
        String choice = list.pageCap == null ? null : String.valueOf(list.pageCap);
        dialog.dismiss();
        list.applyRefund(String.valueOf(orderId), choice, reasonEdit.getText().toString().trim(), null);
    }
}
