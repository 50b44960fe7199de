package com.yw01.lovefree.ui.customeview.purse;

import android.view.View;
import android.widget.AdapterView;

class MonthConRetItemClickListener implements View.OnClickListener {
    private final MonthConRetBillViewPurse.MonthConRetBillHolder holder;
    private final MonthConRetBillViewPurse billView;
    private final AdapterView.OnItemClickListener listener;
    private final View view;

    MonthConRetItemClickListener(MonthConRetBillViewPurse.MonthConRetBillHolder holder, MonthConRetBillViewPurse billView, AdapterView.OnItemClickListener listener, View view) {
        this.holder = holder;
        this.billView = billView;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Forwards a row click to the item listener without an AdapterView. The holder's
            // position is passed as both position and id.
            listener.onItemClick(null, view, holder.getPosition(), holder.getPosition());
        }
    }
}
