package com.yw01.lovefree.crosslineshopping.fragment;

import android.content.DialogInterface;

class RefundSendedDismissListener implements DialogInterface.OnDismissListener {
    final FragmentOrderDetail detail;

    RefundSendedDismissListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The next refund dialog starts with no received-result chosen.
        detail.statusCode = null;
    }
}
