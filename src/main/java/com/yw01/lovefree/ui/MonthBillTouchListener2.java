package com.yw01.lovefree.ui;

import android.view.MotionEvent;
import android.view.View;

class MonthBillTouchListener2 implements View.OnTouchListener{
    final FragmentMonthBill$$ViewBinder binder;
    final FragmentMonthBill billLayout;
    MonthBillTouchListener2(FragmentMonthBill$$ViewBinder monthBill$$ViewBinder,FragmentMonthBill billLayout) {
        binder = monthBill$$ViewBinder;
        this.billLayout = billLayout;
    }


    /**
     * Passes every touch to billLayout. The event is consumed only if billLayout returns true.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return billLayout.onTouch(v,event);
    }
}
