/*
 * Opens the app's date, birthday and start/end time picker dialogs and provides timestamp helpers.
 * Each show method builds a dialog, stores it in a package-level static field, and attaches
 * confirm and cancel listeners from this package that read or dismiss the dialog through that same
 * field. As a result, only the most recently opened dialog of each kind is reachable, and opening
 * another replaces the reference. The remaining static methods turn millisecond timestamps into
 * strings, Calendars and relative-time labels, and estimate an age.
 */
package com.yw01.lovefree.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.ui.listener.OnDoubleTimePickListener;
import com.yw01.lovefree.ui.listener.TimePickedListener;
import com.yw01.lovefree.wigdet.BirthdayPickDialog;
import com.yw01.lovefree.wigdet.DatePickDialog;
import com.yw01.lovefree.wigdet.HoursMinutesPickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器配置Item
 */
public class TimeDialogUtils {

    /**
     * Shared by all three showTimePickDialog overloads and read by their confirm and cancel
     * listeners at click time, not when the dialog is opened.
     */
    static DatePickDialog timePickDialog;
    static BirthdayPickDialog birthdayPickDialog;
    /**
     * Computed once when the class loads, as 90% of the screen width; e.g. a 1080-pixel-wide
     * screen gives 972. Application.instance must already be set before this class is first used.
     */
    private static int dialogWidth = (int) (Application.instance.getScreentSize().getWidth() * 0.9);

    static HoursMinutesPickerDialog doubleTimePickDialog;

    /**
     * 显示普通时间段选择器
     */
    public static void showTimePickDialog(Context context, final boolean year, boolean yearMonth, final boolean month, final boolean date, boolean dateHour, final TimePickedListener listener) {
        // Starts from the current time and, unlike the other overloads, leaves the window at its
        // default size instead of applying dialogWidth.
        timePickDialog = new DatePickDialog.DatePickDialogBuilder(context, Calendar.getInstance())
                .setPositiveButton("确定", new ConfirmDatePickListener(listener))
                .setNegativeButton("取消", new CancelDialogListener())
                .setTitle("选择日期")
                .setShowDate(year, yearMonth, month, date, dateHour).create();
        timePickDialog.show();
    }

    /**
     * 显示普通时间段选择器
     */
    public static void showTimePickDialog(Context context, Calendar calendar, boolean year, boolean yearMonth, boolean month, boolean date, boolean dateHour, final TimePickedListener listener) {
        timePickDialog = new DatePickDialog.DatePickDialogBuilder(context, calendar)
                .setPositiveButton("确定", new ConfirmCalendarPickListener(listener))
                .setNegativeButton("取消", new CancelCalendarDialogListener())
                .setTitle("选择日期")
                .setShowDate(year, yearMonth, month, date, dateHour).create();
        // Resized after create() and before show(), so the dialog opens at 90% of screen width
        // with a height that wraps its content.
        timePickDialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        timePickDialog.show();
    }

    /**
     * 显示普通时间段选择器
     */
    public static void showTimePickDialog(Context context, Calendar calendar, String title, boolean year, boolean yearMonth, boolean month, boolean date, boolean dateHour, final TimePickedListener listener) {
        // Same as the previous overload except that the caller chooses the title.
        timePickDialog = new DatePickDialog.DatePickDialogBuilder(context, calendar)
                .setPositiveButton("确定", new ConfirmTitledPickListener(listener))
                .setNegativeButton("取消", new CancelTimeDialogListener())
                .setTitle(title)
                .setShowDate(year, yearMonth, month, date, dateHour).create();
        timePickDialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        timePickDialog.show();
    }

    /**
     * 显示生日选择器
     *
     * @param context  应用上下文
     * @param calendar 对应的Calendar
     * @param title    生日选择器的弹窗名
     * @param listener 确认按钮的触发器，回调选择的结果
     */
    public static void showBirthdayPickDialog(Context context, Calendar calendar, String title, final TimePickedListener listener) {
        // The title passed in is applied last, after the fixed one.
        birthdayPickDialog = new BirthdayPickDialog.BirthdayPickDialogBuilder(context, calendar)
                .setPositiveButton("确定", new ConfirmBirthdayPickListener(listener))
                .setNegativeButton("取消", new CancelBirthdayDialogListener())
                .setTitle("选择日期")
                .setTitle(title).create();
        birthdayPickDialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        birthdayPickDialog.show();
    }

    /**
     * 显示双时间段选择器
     *
     * @param context       应用上下文
     * @param startCalendar 开始时间对应的Calendar
     * @param endCalendar   结束时间对应的Calendar
     * @param title         双时间段选择器的弹窗名
     * @param listener      确认按钮的触发器，回调选择的结果
     */
    public static void showDoubleHoursAndMinutesPickDialog(Context context, Calendar startCalendar, Calendar endCalendar, String title, final OnDoubleTimePickListener listener) {
        // As in the birthday picker, the caller's title is applied after the fixed one; the start
        // and end calendars seed the two pickers.
        doubleTimePickDialog = new HoursMinutesPickerDialog.Builder(context, startCalendar, endCalendar)
                .setPositiveButton("确定", new ConfirmDoubleTimePickListener(listener))
                .setNegativeButton("取消", new CancelDoubleTimeDialogListener())
                .setTitle("选择日期")
                .setTitle(title).create();
        doubleTimePickDialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        doubleTimePickDialog.show();
    }

    /**
     * 时间戳转格式化时间
     *
     * @param time   毫秒时间戳
     * @param format 指定格式
     * @return 格式化后的时间
     */
    public static String getFormatTime(long time, String format) {
        Date date = new Date(time);
        // A new SimpleDateFormat is built for each call, using the default locale and time zone
        // and the pattern as given.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 时间戳转对应的Calendar
     *
     * @param time 毫秒时间戳
     * @return 对应的Calendar
     */
    public static Calendar getCalendar(long time) {
        Date date = new Date(time);
        // The result uses the default time zone and is set to the given instant.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * 时间加减
     *
     * @param time   准备处理的时间
     * @param flag   Calendar的字段
     * @param amount 加减的数量
     * @return 指定的处理后的时间戳
     */
    public static long setDateAddMinus(long time, int flag, int amount) {
        Date date = new Date(time);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add carries into larger fields, e.g. adding 2 to Calendar.HOUR_OF_DAY at 23:00
        // gives 01:00 on the next day.
        cal.add(flag, amount);
        return cal.getTimeInMillis();
    }

    /**
     * 格式化时间
     */
    public static String format(long time) {
        // The label depends on how long ago time was: under 1 minute in seconds, under 45 minutes
        // in minutes, under 24 hours in hours, under 48 hours '昨天', otherwise month and day. A
        // zero count shows as 1, e.g. 500 ms ago gives '1秒前' and 50 minutes gives '1小时前'. A future
        // timestamp gives a negative interval, which lands in the seconds branch and shows '1秒前'.
        long currentTime = new Date().getTime();
        long interval = currentTime - time;
        String timeString;
        if (interval < 60 * 1000) {
            long seconds = millisToSeconds(interval);
            timeString = (seconds > 0 ? seconds : 1) + "秒前";
        } else if (interval < 45 * 60 * 1000) {
            long minutes = millisToMinutes(interval);
            timeString = (minutes > 0 ? minutes : 1) + "分钟前";
        } else if (interval < 24 * 60 * 60 * 1000) {
            long hours = millisToHours(interval);
            timeString = (hours > 0 ? hours : 1) + "小时前";
        } else if (interval < 2 * 24 * 60 * 60 * 1000) {
            timeString = "昨天";
        } else {
            timeString = getFormatTime(time, "M月d");
        }
        return timeString;
    }

    /**
     * Integer division truncates, so 59,999 ms gives 59 seconds; the minute and hour helpers build
     * on this and truncate again at each step.
     */
    private static long millisToSeconds(long interval) {
        return (interval / 1000);
    }

    private static long millisToMinutes(long interval) {
        return millisToSeconds(interval) / 60;
    }

    private static long millisToHours(long interval) {
        return millisToMinutes(interval) / 60;
    }

    /**
     * 动态专用的格式化时间
     */
    public static String formatDynamicListTime(long time) {
        // Under 1 minute, future timestamps included, the label is always '1分钟前'. From 1 to 60
        // minutes it shows whole minutes, e.g. 150,000 ms gives 2. From 1 hour through exactly 24
        // hours it shows whole hours, and beyond that the month and day.
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - time;
        String timeString;
        if (interval < 60 * 1000)
            timeString = "1分钟前";
        else if (interval < 60 * 60 * 1000 && interval >= 60 * 1000) {
            // time is reused to hold the count; the original timestamp is needed only in the last
            // branch, which never reaches this line.
            time = interval / (60 * 1000);
            timeString = time + "分钟前";
        } else if (interval >= 60 * 60 * 1000 && interval <= 24 * 60 * 60 * 1000) {
            time = interval / (60 * 60 * 1000);
            timeString = time + "小时前";
        } else {
            timeString = getFormatTime(time, "MM月dd日");
        }
        return timeString;
    }

    /**
     * 获取年龄
     */
    public static long getAge(long birthday) {
        // Counts whole 365-day years by integer division and adds one: 364 days gives 0 + 1 = 1,
        // and 400 days gives 1 + 1 = 2.
        long aged = (System.currentTimeMillis() - birthday) / 1000 / 60 / 60 / 24 / 365
                + 1;
        return aged;
    }
}
