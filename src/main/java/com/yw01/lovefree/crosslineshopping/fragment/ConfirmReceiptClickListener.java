/*
 * On a tap, opens the order detail's confirm-receipt dialog. The order id is read at tap time, so
 * it follows any later change to detail.order.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;

class ConfirmReceiptClickListener implements View.OnClickListener {
    final FragmentOrderDetail detail;

    ConfirmReceiptClickListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.showConfirmReceiptDialog(detail.order.getDmId());
    }
}
