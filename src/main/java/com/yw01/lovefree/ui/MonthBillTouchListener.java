/*
 * Touch listener that forwards each event unchanged to FragmentMonthBill.onTouch and returns its
 * result, so the fragment decides whether the event is consumed.
 */
package com.yw01.lovefree.ui;

import android.view.MotionEvent;
import android.view.View;

class MonthBillTouchListener implements View.OnTouchListener{
    final MonthBillViewBinding binder;
    final FragmentMonthBill billLayout;
    MonthBillTouchListener(MonthBillViewBinding monthBill$$ViewBinder,FragmentMonthBill billLayout) {
        binder = monthBill$$ViewBinder;
        this.billLayout = billLayout;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return billLayout.onTouch(v,event);
    }
}
