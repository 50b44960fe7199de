/*
 * Reports whether and how the device is online, gathers the device details a DeviceInfo carries,
 * and answers questions about the current process, running services and installed packages. Every
 * network question goes through getActiveNetworkInfo, and getDeviceInfo turns the
 * getConnectivityType result into a text label. Methods that take no context use the static
 * Application.context instead. Nothing is kept between calls, so each answer reflects the system
 * state at the moment of the call.
 */
package com.yw01.lovefree.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.model.DeviceInfo;

import java.util.List;

/**
 * Network state, device details sent at login, and a few questions about processes and packages.
 */
public class NetworkUtils {

    /** getConnectivityType results. */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_NONE = 4;

    /**
     * Returns null for a missing context or missing service as well as for no active network, so
     * every caller treats those cases as being offline.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Reads through Application.context, and gives false for a network that exists but is still
     * connecting.
     */
    public static boolean isNetworkAvaliable() {
        NetworkInfo info = getActiveNetworkInfo(Application.context);
        return info != null && info.isConnected();
    }

    /**
     * The state of the active network; DISCONNECTED when there is none.
     */
    public static NetworkInfo.State getConnectivityStatus(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }

    /**
     * TYPE_WIFI, TYPE_MOBILE, TYPE_OTHER, or TYPE_NONE (4) when not connected.
     */
    public static int getConnectivityType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is still connecting counts as TYPE_NONE here, while getConnectivityStatus
        // would report it as CONNECTING.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Any platform type other than wifi or mobile, such as ethernet, maps to TYPE_OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            default:
                return TYPE_OTHER;
        }
    }

    public static DeviceInfo getDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceName(Build.MANUFACTURER + " " + Build.MODEL);
        deviceInfo.setOSVersion("Android " + Build.VERSION.RELEASE);
        Context context = Application.context;
        // TYPE_NONE falls to the default branch, so an offline device gets an empty label rather
        // than null.
        switch (getConnectivityType(context)) {
            case TYPE_WIFI:
                deviceInfo.setNetworkType("WIFI");
                break;
            case TYPE_MOBILE:
                deviceInfo.setNetworkType("MOBILE");
                break;
            case TYPE_OTHER:
                deviceInfo.setNetworkType("OTHER");
                break;
            default:
                deviceInfo.setNetworkType("");
        }
        // The MAC stays unset without a context, and a SecurityException is only logged, so the
        // name, OS version and network label are still returned.
        if (context != null) {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    deviceInfo.setMAC(wifiInfo.getMacAddress());
                }
            } catch (SecurityException e) {
                LogUtils.e("NetworkUtils", e);
            }
        }
        return deviceInfo;
    }

    /**
     * The name of the process this code runs in, or null.
     */
    public static String getCurProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // Looks up this pid among the running app processes first, and falls back to the platform
        // call only when the list is null or has no match.
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        // android.app.Application.getProcessName exists only from API 28, and older versions end
        // with null.
        if (Build.VERSION.SDK_INT >= 28) {
            return android.app.Application.getProcessName();
        }
        return null;
    }

    /**
     * Unlike the other helpers here, this one has no null check, so context must be non-null.
     */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service, and a match requires the exact fully
        // qualified class name.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (service.service != null && service.service.getClassName().equals(serviceClassName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isPkgInstalled(Context context, String packageName) {
        if (context == null || StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 only checks that the package exists, and NameNotFoundException is the
            // not-installed answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
