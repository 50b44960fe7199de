/*
 * Confirm handler for the birthday picker: it reads the calendar set in TimeDialogUtils' shared
 * birthday dialog, converts it to a long with BirthdayPickDialog.getFormatTime, hands that value
 * to the listener, then dismisses the dialog.
 */
package com.yw01.lovefree.util;

import android.view.View;

import com.yw01.lovefree.ui.listener.TimePickedListener;
import com.yw01.lovefree.wigdet.BirthdayPickDialog;

import java.util.Calendar;

final class ConfirmBirthdayPickListener implements View.OnClickListener {
    ConfirmBirthdayPickListener(TimePickedListener listener) {
        this.listener = listener;
    }

    private final TimePickedListener listener;

    @Override
    public void onClick(View v) {
        Calendar calendar = TimeDialogUtils.birthdayPickDialog.getSetCalendar();
        long formattedTime = BirthdayPickDialog.getFormatTime(calendar);
        listener.onTimePicked(formattedTime);
        TimeDialogUtils.birthdayPickDialog.dismiss();
    }


}
