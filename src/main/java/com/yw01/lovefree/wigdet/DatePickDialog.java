/*
 * Lets the user pick a date and time on up to five number wheels, built in onCreate from fields
 * that the builder or a subclass fills in first. All five wheels are always created, and the
 * hidden ones are only GONE, so the picker fields are non-null once onCreate has run. Year and
 * month changes resize the day wheel, and getSetCalendar merges the shown wheels' values into a
 * copy of the start calendar.
 */
package com.yw01.lovefree.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date and time picker: up to five wheels (year, month, day, hour, minute), each shown or not as
 * setShowDate says, starting at the given calendar. The buttons call their listeners, which read
 * getSetCalendar and dismiss the dialog. Built in code.
 */
public class DatePickDialog extends BaseDialog implements android.widget.NumberPicker.OnValueChangeListener {
    private static final int MIN_YEAR = 1900;

    /**
     * A private copy of the start calendar that is never modified; getSetCalendar clones it again
     * for each result.
     */
    protected final Calendar calendar;
    /**
     * Indexed as year, month, day, hour, minute; both onCreate and getSetCalendar read it, so it
     * must be set before show.
     */
    protected boolean[] shownWheels = {true, true, true, false, false};
    protected CharSequence titleText;
    protected CharSequence positiveText;
    protected CharSequence negativeText;
    protected View.OnClickListener positiveListener;
    protected View.OnClickListener negativeListener;
    protected NumberPicker yearPicker;
    protected NumberPicker monthPicker;
    protected NumberPicker dayPicker;
    protected NumberPicker hourPicker;
    protected NumberPicker minutePicker;

    protected DatePickDialog(Context context, Calendar calendar) {
        super(context);
        // Cloning leaves the caller's calendar untouched; a null calendar starts at the current
        // time.
        this.calendar = calendar == null ? Calendar.getInstance() : (Calendar) calendar.clone();
    }

    /**
     * The picked moment in milliseconds.
     */
    public static long getFormatTime(Calendar calendar) {
        return calendar.getTimeInMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(17);
        title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int year = calendar.get(Calendar.YEAR);
        // For a start year Y the wheel runs from 1900, or from Y if that is earlier, up to Y+10.
        yearPicker = addWheel(wheels, shownWheels[0], Math.min(MIN_YEAR, year), Math.max(year + 10, year), year);
        monthPicker = addWheel(wheels, shownWheels[1], 1, 12, calendar.get(Calendar.MONTH) + 1);
        // The day wheel first fits the start month; onValueChange resizes it afterwards.
        dayPicker = addWheel(wheels, shownWheels[2], 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        hourPicker = addWheel(wheels, shownWheels[3], 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker = addWheel(wheels, shownWheels[4], 0, 59, calendar.get(Calendar.MINUTE));
        // Safe even when the time wheels are hidden, because addWheel always creates them.
        hourPicker.setDataFormat(true);
        minutePicker.setDataFormat(true);
        root.addView(wheels, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Negative is added first so it sits on the left; a null text leaves that button out.
        addButton(buttons, negativeText, negativeListener);
        addButton(buttons, positiveText, positiveListener);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private NumberPicker addWheel(LinearLayout parent, boolean shown, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps the start value into [min, max], e.g. a value of 0 in a range of 1 to 12 becomes
        // 1.
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setOnValueChangedListener(this);
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void addButton(LinearLayout parent, CharSequence text, View.OnClickListener listener) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        // The listener is used as given; a null listener makes the button do nothing, and the
        // dialog stays open.
        button.setOnClickListener(listener);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only stores the text for onCreate, so a title set after the dialog has first been shown
        // does not appear.
        this.titleText = title;
    }

    /** Keeps the day wheel within the days of the chosen month. */
    @Override
    public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
        if (picker == yearPicker || picker == monthPicker) {
            Calendar month = Calendar.getInstance();
            month.clear();
            // Day 1 of the chosen month with all other fields cleared, so getActualMaximum gives
            // that month's length, e.g. 28 or 29 for February depending on the year wheel.
            month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
            dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * The start calendar with the values of the shown wheels, seconds cleared.
     */
    public Calendar getSetCalendar() {
        Calendar result = (Calendar) calendar.clone();
        // Null means onCreate has not run, so the result is the start calendar with seconds
        // cleared.
        if (yearPicker != null) {
            if (shownWheels[0]) {
                result.set(Calendar.YEAR, yearPicker.getValue());
            }
            if (shownWheels[1]) {
                // The day goes to 1 before the month changes so a lenient calendar cannot roll
                // over; e.g. with a start day of 31 and month wheel 4, the result would otherwise
                // land in May.
                result.set(Calendar.DAY_OF_MONTH, 1);
                result.set(Calendar.MONTH, monthPicker.getValue() - 1);
            }
            if (shownWheels[2]) {
                // The day never exceeds the length of the result's month, e.g. a day value of 31
                // in April becomes 30.
                result.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), result.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else if (shownWheels[1]) {
                // With the day wheel hidden, the start day is kept but cut to the month's length,
                // e.g. a start day of 31 with April picked gives 30.
                result.set(Calendar.DAY_OF_MONTH, Math.min(calendar.get(Calendar.DAY_OF_MONTH), result.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
            if (shownWheels[3]) {
                result.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            }
            if (shownWheels[4]) {
                result.set(Calendar.MINUTE, minutePicker.getValue());
            }
        }
        // Cleared on every path, including before onCreate, so the result always falls on a whole
        // minute.
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    /**
     * Each setter writes straight into the one dialog, and create returns that same instance on
     * every call.
     */
    public static class DatePickDialogBuilder {
        private final DatePickDialog dialog;

        public DatePickDialogBuilder(Context context, Calendar calendar) {
            this.dialog = new DatePickDialog(context, calendar);
        }

        public DatePickDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            return this;
        }

        public DatePickDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
            dialog.negativeText = text;
            dialog.negativeListener = listener;
            return this;
        }

        public DatePickDialogBuilder setTitle(String title) {
            dialog.titleText = title;
            return this;
        }

        /**
         * Which wheels show: year, month, day, hour, minute.
         */
        public DatePickDialogBuilder setShowDate(boolean year, boolean month, boolean day, boolean hour, boolean minute) {
            // Replaces the whole array, so every call must give all five flags.
            dialog.shownWheels = new boolean[]{year, month, day, hour, minute};
            return this;
        }

        public DatePickDialog create() {
            return dialog;
        }
    }
}
