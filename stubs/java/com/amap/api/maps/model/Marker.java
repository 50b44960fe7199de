/*
 * Stand-in for com.amap.api.maps.model.Marker (AMap map SDK, not served in a fitting form): a marker
 * the map keeps (it draws none).
 */
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }
}
