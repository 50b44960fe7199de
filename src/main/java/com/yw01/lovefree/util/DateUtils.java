package com.yw01.lovefree.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtils {

    /**
     * A millisecond time in the given pattern, e.g. "yyyy-MM-dd HH:mm".
     */
    public static String getFormatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
