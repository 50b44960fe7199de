/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap map SDK, not served in a fitting form):
 * the icon of a marker (a drawable resource or a view); the stand-in map draws no markers.
 */
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {

    private int resourceId;
    private View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    public void recycle() {
        resourceId = 0;
        view = null;
    }
}
