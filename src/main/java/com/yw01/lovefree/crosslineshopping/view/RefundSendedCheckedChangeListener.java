package com.yw01.lovefree.crosslineshopping.view;

import android.widget.RadioGroup;

class RefundSendedCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final OrdersRecyclerView list;

    RefundSendedCheckedChangeListener(OrdersRecyclerView list) {
        this.list = list;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first button of rg_received_result is "goods not received" (choice 1), the second
        // "goods received" (choice 2).
        int index = group.indexOfChild(group.findViewById(checkedId));
        list.pageCap = index < 0 ? null : index + 1;
    }
}
