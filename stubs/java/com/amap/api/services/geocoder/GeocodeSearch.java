/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeSearch (AMap search SDK, not served in a fitting
 * form; a map service). Reverse geocoding answers on the main thread with code 0 and the address made
 * from the query's coordinate (see com.amap.api.services.core.PlaceNames); a query without a point
 * answers code 24 (invalid parameter) and no result.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (query == null || query.getPoint() == null) {
                    target.onRegeocodeSearched(null, 24);
                } else {
                    RegeocodeAddress address = new RegeocodeAddress(query.getPoint().getLatitude(), query.getPoint().getLongitude());
                    target.onRegeocodeSearched(new RegeocodeResult(query, address), 0);
                }
            }
        });
    }
}
