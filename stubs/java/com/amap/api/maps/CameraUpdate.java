/*
 * Stand-in for com.amap.api.maps.CameraUpdate (AMap map SDK, not served in a fitting form): where to
 * move the camera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
