/*
 * Stand-in for com.umeng.onlineconfig.OnlineConfigAgent (Umeng online parameters, a service not
 * rebuilt here): no online parameter is set, so every value is "".
 */
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private OnlineConfigAgent() {
    }

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
    }

    public void updateOnlineConfig(Context context) {
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }

    public void removeOnlineConfigListener() {
    }
}
