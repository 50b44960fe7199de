/*
 * Click handler that reads the detail fragment's current order id when tapped and passes it to
 * showCancelOrderDialog.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {
    final FragmentOrderDetail detail;

    CancelOrderClickListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.showCancelOrderDialog(detail.order.getDmId());
    }
}
