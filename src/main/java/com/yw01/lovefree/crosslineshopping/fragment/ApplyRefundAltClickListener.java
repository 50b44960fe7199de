package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;

class ApplyRefundAltClickListener implements View.OnClickListener {
    final FragmentOrderDetail detail;

    ApplyRefundAltClickListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // showRefundDialog opens a refund form only for statuses 4 and 5; status 8 gets its toast.
        detail.showRefundDialog(detail.order.getDmId(), detail.order.getStatus());
    }
}
