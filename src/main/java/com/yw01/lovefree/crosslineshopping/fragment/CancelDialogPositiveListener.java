/*
 * Click handler that dismisses its dialog, then cancels the order whose id was captured when the
 * listener was built.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.app.Dialog;
import android.view.View;

class CancelDialogPositiveListener implements View.OnClickListener {
    final FragmentOrderDetail detail;
    final Dialog dialog;
    final long id;

    CancelDialogPositiveListener(FragmentOrderDetail detail, Dialog dialog, long id) {
        this.detail = detail;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The long id is sent as decimal text.
        detail.cancelOrder(String.valueOf(id));
    }
}
