/*
 * A tap only closes the dialog it was given. The held order detail is never read, so no refund is
 * submitted from here.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.app.Dialog;
import android.view.View;

class RefundNotSendCloseListener implements View.OnClickListener {
    final FragmentOrderDetail detail;
    final Dialog dialog;

    RefundNotSendCloseListener(FragmentOrderDetail detail, Dialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
