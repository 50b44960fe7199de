package com.yw01.lovefree.thirdparty.crash;

import com.android.volley.VolleyError;
import com.yw01.lovefree.util.LogUtils;

import java.util.Map;

/**
 * Reports errors the app catches and goes on from. There is no crash server: every report goes
 * to the app log through LogUtils.
 */
public class CrashReporter {

    private static final String TAG = "CrashReporter";

    public static void postCatchedException(Throwable throwable) {
        LogUtils.e(TAG, throwable);
    }

    /**
     * A report about a step of a class that failed without an exception.
     */
    public static void postCatchedException(Class<?> source, String method, String message) {
        LogUtils.e(TAG, (source == null ? "" : source.getSimpleName()) + "." + method + ": " + message);
    }

    /**
     * A failed request, with what was sent.
     */
    public static void postNetworkError(String url, Map<String, String> params, VolleyError error) {
        int statusCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        LogUtils.e(TAG, "network error " + statusCode + " " + url + " " + params
                + (error == null ? "" : " " + error.getClass().getSimpleName() + ": " + error.getMessage()));
    }
}
