/*
 * Dismisses the dialog first, then asks the order detail to confirm receipt for the fixed id,
 * passed as its decimal string; for example, 42 becomes "42".
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.app.Dialog;
import android.view.View;

class ReceiptDialogPositiveListener implements View.OnClickListener {
    final FragmentOrderDetail detail;
    final Dialog dialog;
    final long id;

    ReceiptDialogPositiveListener(FragmentOrderDetail detail, Dialog dialog, long id) {
        this.detail = detail;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        detail.confirmReceipt(String.valueOf(id));
    }
}
