/*
 * Forwards a click on a bill row to an adapter-style item-click listener, so a plain view click
 * reaches item-click code.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.AdapterView;

class BillItemClickListener implements View.OnClickListener {
    private final FragmentBill.BillItemViewHolder billItem;
    private final FragmentBill bill;
    private final AdapterView.OnItemClickListener listener;
    private final View view;

    BillItemClickListener(FragmentBill.BillItemViewHolder billItem, FragmentBill bill, AdapterView.OnItemClickListener listener, View view) {
        this.billItem = billItem;
        this.bill = bill;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The parent is passed as null, and the holder position serves as both position and
            // id; a null listener makes the click do nothing.
            listener.onItemClick(null, view, billItem.getPosition(), billItem.getPosition());
        }
    }
}
