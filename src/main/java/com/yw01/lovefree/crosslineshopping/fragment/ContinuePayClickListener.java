package com.yw01.lovefree.crosslineshopping.fragment;

import android.content.Intent;
import android.view.View;

import com.yw01.lovefree.activity.ActivityCompatBridge;

class ContinuePayClickListener implements View.OnClickListener {
    final FragmentOrderDetail detail;

    ContinuePayClickListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Opens the payment screen for the shown order the same way a new order does
        // (FragmentMakeOrder, operate 2).
        Intent w = new Intent(detail.getContext(), ActivityCompatBridge.class);
        w.putExtra("from_page", FragmentMakeOrder.class.getName());
        w.putExtra("owner_activity", detail.getActivity().getClass().getName());
        w.putExtra("order_id", (long) detail.order.getDmId());
        w.putExtra("operate", 2);
        detail.startActivity(w);
    }
}
