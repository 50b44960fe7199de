/*
 * Shows a month picker as a DialogFragment with no title, built entirely in code. It holds a year
 * wheel that ends at the current year and a 1-12 month wheel that starts on today's month, with a
 * cancel button and a finish button beneath them. Both buttons share one
 * MonthYearPickerClickListener that receives this fragment. A listener must be set through
 * setOnDateChangeListener before the user picks a date for the result to go anywhere.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.yw01.lovefree.R;

import java.util.Calendar;

/**
 * Dialog with a year and a month wheel (starting at the current month). "完成" reports the chosen
 * year and month (1-12) to the DateChangeListener; "取消" only closes. Built in code.
 */
public class MonthYearPicker extends DialogFragment {
    /**
     * This is the lowest selectable year unless the device clock reports an earlier one.
     */
    private static final int FIRST_YEAR = 2015;

    public interface DateChangeListener {
        void onDateChanged(int year, int month);
    }

    /**
     * The fields are package-private, so classes in the same package can reach the listener and
     * both wheels.
     */
    DateChangeListener onDateChangedListener;
    NumberPicker yearPicker;
    NumberPicker monthPicker;

    public void setOnDateChangeListener(DateChangeListener listener) {
        this.onDateChangedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is shown inline instead of as a dialog; the title
        // is removed here because this runs before the dialog gets its content.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Context context = inflater.getContext();
        Calendar now = Calendar.getInstance();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        yearPicker = new NumberPicker(context);
        // The min of the two years keeps min ≤ max: with the clock at 2014 the range becomes
        // 2014..2014 and cannot be inverted.
        yearPicker.setMinValue(Math.min(FIRST_YEAR, now.get(Calendar.YEAR)));
        yearPicker.setMaxValue(now.get(Calendar.YEAR));
        yearPicker.setValue(now.get(Calendar.YEAR));
        // This comes after setMinValue/setMaxValue, which recompute the wrap flag, so the year
        // wheel stops at its ends; the month wheel keeps its default.
        yearPicker.setWrapSelectorWheel(false);
        pickers.addView(yearPicker);
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar.MONTH counts from 0, so March (2) shows as 3.
        monthPicker.setValue(now.get(Calendar.MONTH) + 1);
        pickers.addView(monthPicker);
        root.addView(pickers, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        MonthYearPickerClickListener clickListener = new MonthYearPickerClickListener(this);
        Button cancel = new Button(context);
        // The two buttons differ only by their text and these ids, and they share one listener.
        cancel.setId(R.id.btn_cancel);
        cancel.setText("取消");
        cancel.setOnClickListener(clickListener);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button finish = new Button(context);
        finish.setId(R.id.btn_finish);
        finish.setText("完成");
        finish.setOnClickListener(clickListener);
        buttons.addView(finish, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
