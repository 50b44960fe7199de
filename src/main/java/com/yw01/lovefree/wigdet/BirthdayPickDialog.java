/*
 * Reuses DatePickDialog with only the year, month and day wheels, created through its own builder
 * because the constructor is protected. The builder writes straight into one dialog, and create
 * returns that same instance.
 */
package com.yw01.lovefree.wigdet;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

/**
 * Birthday picker: the year, month and day wheels of DatePickDialog.
 */
public class BirthdayPickDialog extends DatePickDialog {

    protected BirthdayPickDialog(Context context, Calendar calendar) {
        super(context, calendar);
        // Same as the parent's default; this builder has no setShowDate, so the hour and minute
        // wheels stay hidden.
        shownWheels = new boolean[]{true, true, true, false, false};
    }

    /**
     * The picked day in milliseconds.
     */
    public static long getFormatTime(Calendar calendar) {
        // Hides the parent's static method of the same name and gives the same result, the
        // calendar's epoch milliseconds.
        return calendar.getTimeInMillis();
    }

    public static class BirthdayPickDialogBuilder {
        private final BirthdayPickDialog dialog;

        public BirthdayPickDialogBuilder(Context context, Calendar calendar) {
            this.dialog = new BirthdayPickDialog(context, calendar);
        }

        public BirthdayPickDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            return this;
        }

        public BirthdayPickDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
            dialog.negativeText = text;
            dialog.negativeListener = listener;
            return this;
        }

        public BirthdayPickDialogBuilder setTitle(String title) {
            dialog.titleText = title;
            return this;
        }

        /**
         * All setters must run before the dialog is shown, because onCreate reads these fields at
         * that point.
         */
        public BirthdayPickDialog create() {
            return dialog;
        }
    }
}
