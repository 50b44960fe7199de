/*
 * Applies a picked month to the bill screen: it shows the month as the date label, stores it as
 * currentTime and saves view state. It then passes the month as "yyyy-M" to the bill view matching
 * billType and refreshes that view. Types 1 and 6 share one view, type 2 has its own, and types 3
 * to 5 share a third; any other type only updates the label and saved state.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.ui.listener.TimePickedListener;
import com.yw01.lovefree.util.TimeDialogUtils;

class MonthBillTimePickedListener implements TimePickedListener{
    final FragmentMonthBill monthBill;
    MonthBillTimePickedListener(FragmentMonthBill fragmentMonthBill) {
        monthBill = fragmentMonthBill;
    }

    @Override
    public void onTimePicked(long time) {
        monthBill.txtDate.setText(TimeDialogUtils.getFormatTime(time,"yyyy年MM月"));
        // currentTime is set before saveViewState and before the view dates below are formatted
        // from it.
        monthBill.currentTime = time;
        monthBill.saveViewState();
        switch (monthBill.billType) {
            case 1:
            case 6:
                // "yyyy-M" does not zero-pad single-digit months, unlike the label's "MM".
                monthBill.monthCheConBillView.setmSelectDate(TimeDialogUtils.getFormatTime(monthBill.currentTime, "yyyy-M"));
                monthBill.monthCheConBillView.refresh();
                break;
            case 2:
                monthBill.dayWithdrawBillView.setmSelectDate(TimeDialogUtils.getFormatTime(monthBill.currentTime, "yyyy-M"));
                monthBill.dayWithdrawBillView.refresh();
                break;
            case 3:
            case 4:
            case 5:
                monthBill.monthProRetRefBillView.setmSelectDate(TimeDialogUtils
                        .getFormatTime(monthBill.currentTime, "yyyy-M"));
                monthBill.monthProRetRefBillView.refresh();
                break;
            default:
                break;
        }
    }
}
