/*
 * Sends a refund request from the reason dialog.
 */
package com.yw01.lovefree.ui;

import android.app.Dialog;
import android.text.TextUtils;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.wigdet.RefundReasonDialog;

class RefundDialogListener implements RefundReasonDialog.OnSendMessageListener {

    final FragmentOrderDetail detail;

    RefundDialogListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSendMessageOnClick(Dialog dialog, String msg) {
        // An empty reason, a missing order or an order dmId of 0 sends nothing, and the dialog
        // stays open.
        if (!TextUtils.isEmpty(msg) && detail.order != null && detail.order.getDmId() != 0) {
            detail.showLoadingDialog();
            HttpUtils.getHttpUtils().applyRefund(detail.className, detail.order.getDmId(), msg, detail);
        }
    }
}
