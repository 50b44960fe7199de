/*
 * Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK, not served in a fitting
 * form; GPS is a device). Each startLocation reports one fix to the listener on the main thread: the
 * device position from the system property "lovefree.location" = "latitude,longitude" (see
 * DeviceLocation) with error code 0, or, when none is set, error code 13 and no coordinate, as a phone
 * without a fix reports. stopLocation drops a fix not yet delivered.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            AMapLocation location = new AMapLocation("lbs");
            double[] device = DeviceLocation.read();
            if (device != null) {
                location.setLatitude(device[0]);
                location.setLongitude(device[1]);
                location.setAccuracy(30f);
                location.setTime(System.currentTimeMillis());
            } else {
                location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
                location.setErrorInfo("定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用");
            }
            listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        mainHandler.removeCallbacks(deliver);
        mainHandler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
