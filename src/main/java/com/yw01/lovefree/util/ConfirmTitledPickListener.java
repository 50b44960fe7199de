/*
 * Confirm handler for the date picker opened with a caller-chosen title: it reads the shared
 * timePickDialog's set calendar, converts it with DatePickDialog.getFormatTime, gives the long to
 * the listener and dismisses the dialog.
 */
package com.yw01.lovefree.util;

import android.view.View;

import com.yw01.lovefree.ui.listener.TimePickedListener;
import com.yw01.lovefree.wigdet.DatePickDialog;

import java.util.Calendar;

final class ConfirmTitledPickListener implements View.OnClickListener {
    ConfirmTitledPickListener(TimePickedListener listener) {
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
