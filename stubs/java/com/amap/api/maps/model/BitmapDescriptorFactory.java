/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory (AMap map SDK, not served in a fitting
 * form).
 */
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0, view);
    }
}
