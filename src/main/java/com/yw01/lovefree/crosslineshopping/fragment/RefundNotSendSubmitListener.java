/*
 * Submits a refund request for an order that has not shipped. It dismisses the dialog, then passes
 * to applyRefund the order id as a string, the fixed choice, the reason text with surrounding
 * whitespace trimmed, and null.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class RefundNotSendSubmitListener implements View.OnClickListener {
    final FragmentOrderDetail detail;
    final EditText reasonEdit;
    final Dialog dialog;
    final Long htOrderId;

    RefundNotSendSubmitListener(FragmentOrderDetail detail, EditText reasonEdit, Dialog dialog, Long htOrderId) {
        this.detail = detail;
        this.reasonEdit = reasonEdit;
        this.dialog = dialog;
        this.htOrderId = htOrderId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Nothing has been shipped yet, so the choice is always 1 (goods not received).
        detail.applyRefund(String.valueOf(htOrderId), "1", reasonEdit.getText().toString().trim(), null);
    }
}
