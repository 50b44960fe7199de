/*
 * Stand-in for com.iflytek.cloud.SpeechUtility (iFlytek speech SDK, not served): the SDK set-up the
 * Application does with its app id; nothing to set up here.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
