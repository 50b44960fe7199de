/*
 * Stand-in for com.amap.api.maps.model.MarkerOptions (AMap map SDK, not served in a fitting form).
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    LatLng position;
    String title;
    /**
     * Icon, draggable and anchor go unread here; the real map draws markers with them.
     */
    BitmapDescriptor icon;
    boolean draggable;
    float anchorU = 0.5f;
    float anchorV = 1f;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }
}
