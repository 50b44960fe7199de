package com.yw01.lovefree.crosslineshopping.view;

import android.content.DialogInterface;

class RefundSendedDismissListener implements DialogInterface.OnDismissListener {
    final OrdersRecyclerView list;

    RefundSendedDismissListener(OrdersRecyclerView list) {
        this.list = list;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The next refund dialog starts with no received-result chosen.
        list.pageCap = null;
    }
}
