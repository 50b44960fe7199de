/*
 * Applies a date chosen in the time picker to FragmentDayBill. It shows the date as a
 * year-month-day label, stores the raw milliseconds and saves view state. It then passes the date
 * to the day-bill view in yyyy-M-d form and refreshes that view.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.ui.listener.TimePickedListener;
import com.yw01.lovefree.util.TimeDialogUtils;

class DayBillTimePickedListener implements TimePickedListener {
    final FragmentDayBill fragment;

    DayBillTimePickedListener(FragmentDayBill fragmentDayBill) {
        this.fragment = fragmentDayBill;
    }

    @Override
    public void onTimePicked(long millseconds) {
        fragment.txtDate.setText(TimeDialogUtils.getFormatTime(millseconds, "yyyy年MM月dd日"));
        fragment.selectedDate = millseconds;
        fragment.saveViewState();
        // yyyy-M-d has no zero padding, e.g. 5 March 2016 becomes 2016-3-5; the refresh follows so
        // the view redraws for the new date.
        fragment.dayBillView.setmSelectDate(TimeDialogUtils.getFormatTime(fragment.selectedDate, "yyyy-M-d"));
        fragment.dayBillView.refresh();
    }
}
