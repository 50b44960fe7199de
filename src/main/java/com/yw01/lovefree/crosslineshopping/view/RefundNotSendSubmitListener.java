/*
 * Submit button of the refund dialog for an order with nothing shipped: it closes the dialog, then
 * asks the list to apply the refund for this order.
 */
package com.yw01.lovefree.crosslineshopping.view;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class RefundNotSendSubmitListener implements View.OnClickListener {
    final OrdersRecyclerView list;
    final EditText reasonEdit;
    final Dialog dialog;
    final Long orderId;

    RefundNotSendSubmitListener(OrdersRecyclerView list, EditText reasonEdit, Dialog dialog, Long orderId) {
        this.list = list;
        this.reasonEdit = reasonEdit;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the request starts. The EditText still holds the text, so
        // the reason is read afterwards, trimmed, and passed with a null last argument.
        dialog.dismiss();
        // Nothing has been shipped yet, so the choice is always 1 (goods not received).
        list.applyRefund(String.valueOf(orderId), "1", reasonEdit.getText().toString().trim(), null);
    }
}
