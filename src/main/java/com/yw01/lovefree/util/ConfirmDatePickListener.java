/*
 * Confirm handler for the date picker that starts at the current time: it converts the shared
 * timePickDialog's set calendar with DatePickDialog.getFormatTime, reports the result to the
 * listener, then dismisses the dialog.
 */
package com.yw01.lovefree.util;

import android.view.View;

import com.yw01.lovefree.ui.listener.TimePickedListener;
import com.yw01.lovefree.wigdet.DatePickDialog;

import java.util.Calendar;

final class ConfirmDatePickListener implements View.OnClickListener {
    ConfirmDatePickListener(TimePickedListener listener) {
        this.listener = listener;
    }

    private final TimePickedListener listener;

    @Override
    public void onClick(View v) {
        Calendar calendar = TimeDialogUtils.timePickDialog.getSetCalendar();
        long formattedTime = DatePickDialog.getFormatTime(calendar);
        listener.onTimePicked(formattedTime);
        TimeDialogUtils.timePickDialog.dismiss();
    }


}
