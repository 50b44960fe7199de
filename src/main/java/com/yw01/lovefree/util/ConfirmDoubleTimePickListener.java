/*
 * Confirm handler for the start/end time picker: it converts both the start and end calendars of
 * the shared doubleTimePickDialog with HoursMinutesPickerDialog.getFormatTime, reports them to the
 * listener in start-then-end order, and closes the dialog.
 */
package com.yw01.lovefree.util;

import android.view.View;

import com.yw01.lovefree.ui.listener.OnDoubleTimePickListener;
import com.yw01.lovefree.wigdet.HoursMinutesPickerDialog;

final class ConfirmDoubleTimePickListener implements View.OnClickListener {
    ConfirmDoubleTimePickListener(OnDoubleTimePickListener listener) {
        this.listener = listener;
    }

    private final OnDoubleTimePickListener listener;

    @Override
    public void onClick(View v) {
        long time1 = HoursMinutesPickerDialog.getFormatTime(TimeDialogUtils.doubleTimePickDialog.getStartCalendar());
        long time2 = HoursMinutesPickerDialog.getFormatTime(TimeDialogUtils.doubleTimePickDialog.getEndCalendar());
        listener.onDoubleTimePick(time1, time2);
        TimeDialogUtils.doubleTimePickDialog.dismiss();
    }
}
