/*
 * Dialog click handler that lets the user jump to the system date and time settings. Both handled
 * buttons close the dialog first.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;
import android.content.Intent;

/** 日期设置 监听器
 */

final class DateSettingsClickListener implements DialogInterface.OnClickListener {
    final ActivityBase activity;

    DateSettingsClickListener(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                // With a null activity the dialog still closes but settings are not opened.
                if (activity != null) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                    activity.startActivity(intent);
                }
                break;
            // The switch has no default, so any other button, such as a neutral one, leaves the
            // dialog open.
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
