/*
 * Click handler that opens the refund dialog for the detail fragment's order, reading its id and
 * status at click time.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;

class ApplyRefundClickListener implements View.OnClickListener {
    final FragmentOrderDetail detail;

    ApplyRefundClickListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.showRefundDialog(detail.order.getDmId(), detail.order.getStatus());
    }
}
