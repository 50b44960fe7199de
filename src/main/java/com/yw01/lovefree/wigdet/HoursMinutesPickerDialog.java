/*
 * Shows a dialog with two hour-and-minute picker pairs, one for a start time and one for an end
 * time. The Builder gathers the title, button texts and listeners, and two Calendars into Params.
 * create() builds the dialog, and Params.apply copies those values into its fields. onCreate then
 * inflates the layout, binds the pickers and buttons from those fields, and loads the pickers from
 * the calendars. getStartCalendar and getEndCalendar write the picked values back into the same
 * Calendar objects. Configure the dialog before onCreate, because the views only read the fields
 * then, and setDate needs the pickers that onCreate creates.
 */
package com.yw01.lovefree.wigdet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yw01.lovefree.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class HoursMinutesPickerDialog extends BaseDialog implements NumberPicker.OnValueChangeListener {
    /**
     * Not set by the Builder; the context passed there must still be an Activity or the cast
     * throws ClassCastException.
     */
    protected static Activity activity;
    protected NumberPicker startHourPicker;
    protected NumberPicker startMinutePicker;
    protected NumberPicker endHourPicker;
    protected NumberPicker endMinutePicker;
    protected ImageView topDivider;
    protected ImageView bottomDivider;
    protected Button rightButton;
    protected CharSequence rightButtonText;
    protected CharSequence titleText;
    protected Button leftButton;
    protected CharSequence leftButtonText;
    protected View.OnClickListener rightClickListener;
    protected View.OnClickListener leftClickListener;
    /**
     * Shared by both buttons whenever no custom listener was supplied; it dismisses this dialog.
     */
    private final View.OnClickListener defaultClickListener = new PickerDismissClickListener(this);

    protected int minYear = 1900;
    protected int endYear = 2100;
    protected Calendar startCalendar;
    protected Calendar endCalendar;
    /**
     * initCurrentDate replaces these defaults during onCreate; currentMonth is kept 1-based, so
     * January is 1.
     */
    protected int currentYear = 2100;
    protected int currentMonth = 12;
    protected int currentDay = 1;
    /**
     * Month numbers are kept as strings so list lookups match String values; 1, 3, 5, 7, 8, 10 and
     * 12 are the 31-day months and shortMonths holds the 30-day ones, with February in neither.
     */
    protected String[] longMonths = {"1", "3", "5", "7", "8", "10", "12"};
    /**
     * Built in the constructor with Arrays.asList, which gives a fixed-size list backed by the
     * array: writes show through both ways, and add or remove throws.
     */
    protected final List<String> longMonthList;
    protected String[] shortMonths = {"4", "6", "9", "11"};
    protected final List<String> shortMonthList;
    /**
     * Suppresses the lint warning for a non-static Handler field; the handler keeps a reference to
     * this dialog.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new PanelPositionHandler(this);

    /**
     * Protected, so instances come from Builder.create or a subclass; the two month lists are
     * wrapped here because the arrays are instance fields.
     */
    protected HoursMinutesPickerDialog(Context context) {
        super(context);
        this.longMonthList = Arrays.asList(this.longMonths);
        this.shortMonthList = Arrays.asList(this.shortMonths);
    }

    /**
     * Returns the calendar's instant in epoch milliseconds; Calendar fields 1, 2, 5, 11 and 12 are
     * YEAR, MONTH (zero-based), DAY_OF_MONTH, HOUR_OF_DAY and MINUTE.
     */
    public static long getFormatTime(Calendar calendar) {
        DecimalFormat formatter = new DecimalFormat("00");
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        return calendar.getTimeInMillis();
    }

    /**
     * Multiplies by the display density and rounds non-negative values to the nearest integer by
     * adding 0.5 before truncating: 3 at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
     */
    public static int pixelsToDip(Resources res, int pixels) {
        return (int) ((((float) pixels) * res.getDisplayMetrics().density) + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE; Android requires features to be requested before
        // setContentView, or it throws.
        requestWindowFeature(1);
        setContentView(R.layout.double_hours_minutes_picker_dlg_layout);
        initCurrentDate();
        // initViews must run before the listeners are bound and before setDate, since both
        // dereference the views it looks up.
        initViews();
        setButtonListeners();
        // Loads the pickers from the calendars that Params.apply stored; if either calendar is
        // null, the pickers keep their initial values.
        setDate(this.startCalendar, this.endCalendar);
        // Runs last, so an override sees pickers already holding the start and end times.
        onPickersReady();
    }

    /**
     * Records today's date from the default-zone Calendar and sets endYear to the current year; a
     * failure is only printed, and the defaults stay.
     */
    protected void initCurrentDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            this.currentYear = calendar.get(1);
            this.endYear = this.currentYear;
            Log.v("tag", "END_YEAR----------" + this.endYear);
            // Calendar.MONTH counts from 0, so 1 is added: March (2) is stored as 3.
            this.currentMonth = calendar.get(2) + 1;
            Log.v("tag", "NOW_MOUTH----------" + this.currentMonth);
            this.currentDay = calendar.get(5);
            Log.v("tag", "NOW_DAY----------" + this.currentDay);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Empty hook for subclasses, called at the end of onCreate.
     */
    protected void onPickersReady() {
    }

    // Buttons without a custom listener just dismiss the dialog.
    private void setButtonListeners() {
        // Runs only once, in onCreate, so a listener set after that never reaches the buttons.
        if (this.leftClickListener != null) {
            this.leftButton.setOnClickListener(this.leftClickListener);
        } else {
            this.leftButton.setOnClickListener(this.defaultClickListener);
        }
        if (this.rightClickListener != null) {
            this.rightButton.setOnClickListener(this.rightClickListener);
        } else {
            this.rightButton.setOnClickListener(this.defaultClickListener);
        }
    }

    private void initViews() {
        // The unsuffixed ids feed the end pickers and the ids ending in 2 feed the start pickers;
        // hours range from 0 to 23 and minutes from 0 to 59.
        this.endHourPicker = (NumberPicker) findViewById(R.id.numberPicker_hour);
        this.endHourPicker.setMaxValue(23);
        this.endHourPicker.setMinValue(0);
        this.endHourPicker.setFocusable(true);
        this.endHourPicker.setFocusableInTouchMode(true);
        this.startHourPicker = (NumberPicker) findViewById(R.id.numberPicker_hour2);
        this.startHourPicker.setMaxValue(23);
        this.startHourPicker.setMinValue(0);
        this.startHourPicker.setFocusableInTouchMode(true);
        this.endMinutePicker = (NumberPicker) findViewById(R.id.numberPicker_minute);
        this.endMinutePicker.setDataFormat(true);
        this.endMinutePicker.setMinValue(0);
        this.endMinutePicker.setMaxValue(59);
        this.endMinutePicker.setFocusable(true);
        this.endMinutePicker.setFocusableInTouchMode(true);
        this.startMinutePicker = (NumberPicker) findViewById(R.id.numberPicker_minute2);
        this.startMinutePicker.setDataFormat(true);
        this.startMinutePicker.setMinValue(0);
        this.startMinutePicker.setMaxValue(59);
        this.startMinutePicker.setFocusable(true);
        this.startMinutePicker.setFocusableInTouchMode(true);
        this.topDivider = (ImageView) findViewById(R.id.picker_bg_divider_top);
        this.bottomDivider = (ImageView) findViewById(R.id.picker_bg_divider_bottom);
        RelativeLayout linearLayout = (RelativeLayout) findViewById(R.id.linearLayout_pickers_container);
        // The listener is handed this dialog and the container, and is registered on every global
        // layout pass.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PanelWidthListener(this, linearLayout));
        this.rightButton = (Button) findViewById(R.id.date_select_button_right);
        // A button is made visible only when its text was given; otherwise it keeps the visibility
        // set in the layout.
        if (this.rightButtonText != null) {
            this.rightButton.setVisibility(View.VISIBLE);
            this.rightButton.setText(this.rightButtonText);
        }
        this.leftButton = (Button) findViewById(R.id.date_select_button_left);
        if (this.leftButtonText != null) {
            this.leftButton.setVisibility(View.VISIBLE);
            this.leftButton.setText(this.leftButtonText);
        }
        ((TextView) findViewById(R.id.title)).setText(this.titleText);
    }

    /**
     * Only stores the text; initViews copies it into the layout's title view during onCreate, so a
     * later call does not change what is shown.
     */
    @Override
    public void setTitle(CharSequence text) {
        this.titleText = text;
    }

    /**
     * Reached only through Params.apply; a null listener makes setButtonListeners fall back to
     * dismissing.
     */
    private void setRightButton(CharSequence text, View.OnClickListener listener) {
        this.rightButtonText = text;
        this.rightClickListener = listener;
    }

    private void setLeftButton(CharSequence text, View.OnClickListener listener) {
        this.leftButtonText = text;
        this.leftClickListener = listener;
    }

    /**
     * Only the hour of day and minute are read, so 14:05 sets the hour picker to 14 and the minute
     * picker to 5. The call does nothing unless both calendars are non-null, and it needs the
     * pickers bound by onCreate. It returns this for chaining.
     */
    public HoursMinutesPickerDialog setDate(Calendar startCalendar1, Calendar endCalendar2) {
        if (startCalendar1 != null && endCalendar2 != null) {
            int startHour = startCalendar1.get(Calendar.HOUR_OF_DAY);
            int startMinute = startCalendar1.get(Calendar.MINUTE);
            int endHour = endCalendar2.get(Calendar.HOUR_OF_DAY);
            int endMinute = endCalendar2.get(Calendar.MINUTE);
            this.startHourPicker.setValue(startHour);
            this.startMinutePicker.setValue(startMinute);
            this.endHourPicker.setValue(endHour);
            this.endMinutePicker.setValue(endMinute);
        }
        return this;
    }

    /**
     * Writes the end pickers into the stored Calendar in place and returns that same object, so
     * the caller's Calendar from the Builder changes. Date, seconds and milliseconds keep their
     * old values, and endCalendar must be non-null.
     */
    public Calendar getEndCalendar() {
        this.endCalendar.set(Calendar.HOUR_OF_DAY, this.endHourPicker.getValue());
        this.endCalendar.set(Calendar.MINUTE, this.endMinutePicker.getValue());
        return this.endCalendar;
    }

    private void setEndCalendar(Calendar endCalendar2) {
        this.endCalendar = endCalendar2;
    }

    /**
     * Works like getEndCalendar, using the start pickers and startCalendar; for example, pickers
     * at 8 and 30 turn the stored date into 08:30.
     */
    public Calendar getStartCalendar() {
        this.startCalendar.set(Calendar.HOUR_OF_DAY, this.startHourPicker.getValue());
        this.startCalendar.set(Calendar.MINUTE, this.startMinutePicker.getValue());
        return this.startCalendar;
    }

    private void setStartCalendar(Calendar startCalendar) {
        this.startCalendar = startCalendar;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == this.startHourPicker) {
        } else if (picker == this.startMinutePicker) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Holds the Builder's values until create(); apply maps the positive text and listener to the
     * right button and the negative ones to the left.
     */
    public static class Params {
        public int iconResId;
        public View.OnClickListener positiveListener;
        public CharSequence positiveText;
        public CharSequence titleText;
        protected CharSequence negativeText;
        protected View.OnClickListener negativeListener;
        public final Context context;
        public Calendar startCalendar;
        public Calendar endCalendar;

        /**
         * With this constructor, both calendars default to the current moment.
         */
        public Params(Context context) {
            this.context = context;
            this.startCalendar = Calendar.getInstance();
            this.endCalendar = Calendar.getInstance();
        }

        /**
         * Null calendars are allowed here; apply then skips them, so the dialog's calendar fields
         * stay null.
         */
        public Params(Context context, Calendar startCalendar2, Calendar endCalendar2) {
            this.context = context;
            this.startCalendar = startCalendar2;
            this.endCalendar = endCalendar2;
        }

        /**
         * Each value is copied only when non-null; a button listener travels with its text, so a
         * listener given without text is dropped.
         */
        public void apply(HoursMinutesPickerDialog dialog) {
            if (this.titleText != null) {
                dialog.setTitle(this.titleText);
            }
            if (this.positiveText != null) {
                dialog.setRightButton(this.positiveText, this.positiveListener);
            }
            if (this.negativeText != null) {
                dialog.setLeftButton(this.negativeText, this.negativeListener);
            }
            if (this.startCalendar != null) {
                dialog.setStartCalendar(this.startCalendar);
            }
            if (this.endCalendar != null) {
                dialog.setEndCalendar(this.endCalendar);
            }
        }
    }

    public static class Builder {
        private final Params params;

        /**
         * Applies the theme to the Activity passed in, not to the dialog.
         */
        public Builder(Context context) {
            ((Activity) context).setTheme(R.style.SampleTheme_Light_WrapWidth);
            this.params = new Params(context);
        }

        public Builder(Context context, Calendar startCalendar, Calendar endCalendar) {
            ((Activity) context).setTheme(R.style.SampleTheme_Light_WrapWidth);
            this.params = new Params(context, startCalendar, endCalendar);
        }

        public Builder setTitle(CharSequence title) {
            this.params.titleText = title;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.params.iconResId = iconId;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            this.params.positiveText = text;
            this.params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            this.params.negativeText = text;
            this.params.negativeListener = listener;
            return this;
        }

        /**
         * The dialog is constructed and configured but not shown; views are built only when it is
         * first shown.
         */
        public HoursMinutesPickerDialog create() {
            HoursMinutesPickerDialog dialog = new HoursMinutesPickerDialog(this.params.context);
            this.params.apply(dialog);
            return dialog;
        }
    }
}
