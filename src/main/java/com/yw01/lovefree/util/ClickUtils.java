/*
 * Reports a fast repeat when a call comes 1 to 799 ms after the previous call. Every call, fast or
 * not, records its own time as the new reference.
 */
package com.yw01.lovefree.util;

public class ClickUtils {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
