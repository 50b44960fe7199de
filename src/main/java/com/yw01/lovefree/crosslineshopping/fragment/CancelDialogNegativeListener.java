/*
 * Click handler that only dismisses the dialog it was given; nothing is sent, so the order stays
 * as it was.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.app.Dialog;
import android.view.View;

class CancelDialogNegativeListener implements View.OnClickListener {
    final FragmentOrderDetail detail;
    final Dialog dialog;

    CancelDialogNegativeListener(FragmentOrderDetail detail, Dialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
