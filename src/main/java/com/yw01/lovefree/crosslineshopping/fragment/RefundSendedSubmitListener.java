package com.yw01.lovefree.crosslineshopping.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class RefundSendedSubmitListener implements View.OnClickListener {
    final FragmentOrderDetail detail;
    final EditText reasonEdit;
    final Dialog dialog;
    final Long htOrderId;

    RefundSendedSubmitListener(FragmentOrderDetail detail, EditText reasonEdit, Dialog dialog, Long htOrderId) {
        this.detail = detail;
        this.reasonEdit = reasonEdit;
        this.dialog = dialog;
        this.htOrderId = htOrderId;
    }

    @Override
    public void onClick(View v) {
        // The choice is the received-result button picked in the dialog; with none picked it is
        // null and applyRefund sends nothing.
        String choice = detail.statusCode == null ? null : String.valueOf(detail.statusCode);
        dialog.dismiss();
        detail.applyRefund(String.valueOf(htOrderId), choice, reasonEdit.getText().toString().trim(), null);
    }
}
