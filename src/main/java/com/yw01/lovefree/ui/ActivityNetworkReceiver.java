/*
 * Reacts to a connectivity broadcast by reading the current network state from the application
 * context, logging it under the owning activity's class name, and toggling that activity's warning
 * view. The state is read fresh instead of being taken from the intent, so the broadcast's extras
 * play no part.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.broadcast.NetworkChangeReceiver;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.NetworkUtils;

class ActivityNetworkReceiver extends NetworkChangeReceiver {
    final ActivityBase activity;

    ActivityNetworkReceiver(ActivityBase activityBase) {
        this.activity = activityBase;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo.State connectivityStatus = NetworkUtils.getConnectivityStatus(Application.context);
        LogUtils.d(activity.simpleClassName, "网络状态： " + connectivityStatus.name());
        // Only CONNECTED and DISCONNECTED change the warning view; states such as CONNECTING or
        // SUSPENDED leave it as it was.
        switch (connectivityStatus) {
            case CONNECTED:
                activity.showWarningView(false, "");
                break;
            case DISCONNECTED:
                activity.showWarningView(true, "");
                break;
        }
    }
}
