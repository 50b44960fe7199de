/*
 * Touch listener that forwards each event unchanged to FragmentMonthBill.onTouch and returns its
 * result, so the fragment alone decides whether the event is consumed.
 */
package com.yw01.lovefree.ui;

import android.view.MotionEvent;
import android.view.View;

class MonthBillTouchListener2 implements View.OnTouchListener{
    final MonthBillViewBinding binder;
    final FragmentMonthBill billLayout;
    MonthBillTouchListener2(MonthBillViewBinding monthBill$$ViewBinder,FragmentMonthBill billLayout) {
        binder = monthBill$$ViewBinder;
        this.billLayout = billLayout;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return billLayout.onTouch(v,event);
    }
}
