/*
 * Forwards touches on a third view to FragmentDayBill.onTouch, so all three share one touch
 * handler in the fragment.
 */
package com.yw01.lovefree.ui;

import android.view.MotionEvent;
import android.view.View;

class DayBillTouchListenerC implements View.OnTouchListener {
    final FragmentDayBillUnbinder binder;
    final FragmentDayBill fragment;

    DayBillTouchListenerC(FragmentDayBillUnbinder dayBill$$ViewBinder, FragmentDayBill fragmentDayBill) {
        this.binder = dayBill$$ViewBinder;
        this.fragment = fragmentDayBill;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true from the fragment stops the view from handling the event itself.
        return fragment.onTouch(v, event);
    }
}
