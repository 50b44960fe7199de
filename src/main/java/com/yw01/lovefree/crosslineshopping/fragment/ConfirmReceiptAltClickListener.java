/*
 * On a tap, asks the order detail to show its confirm-receipt dialog for the id of the order it
 * currently holds.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;

class ConfirmReceiptAltClickListener implements View.OnClickListener {
    final FragmentOrderDetail detail;

    ConfirmReceiptAltClickListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.showConfirmReceiptDialog(detail.order.getDmId());
    }
}
