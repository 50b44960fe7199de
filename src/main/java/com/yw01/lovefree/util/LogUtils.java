/*
 * Static logging entry points: debug, info and error forward to d, i and e, and every path ends in
 * an empty body. Arguments such as the network-state text are still built at each call.
 */
package com.yw01.lovefree.util;

// All logging methods are no-ops.
public class LogUtils {

    private static String TAG = "LogUtils";

    public static final void d(String tag, String msg) {
    }

    public static final void e(String tag, String msg) {
    }

    public static final void i(String tag, String msg) {
    }

    public static final void w(String tag, String msg) {
    }

    public static void e(Throwable throwable) {
    }
    public static void println(String str) {
    }
    public static void e(String msg, Throwable throwable) {
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * Resolves to e(String msg, Throwable), so the tag fills the msg parameter.
     */
    public static void error(String tag, Throwable throwable) {
        e(tag, throwable);
    }

    public static void error(Throwable throwable) {
        e(throwable);
    }

    public static void printCurrntNetworkState(String networkState){
        i("networkstatus", "当前网络状态： " + networkState);
    }
}
