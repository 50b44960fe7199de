/*
 * Click handler that calls showCancelOrderDialog with the id of the order the detail fragment
 * holds at that moment.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;

class CancelOrderButtonListener implements View.OnClickListener {
    final FragmentOrderDetail detail;

    CancelOrderButtonListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.showCancelOrderDialog(detail.order.getDmId());
    }
}
