/*
 * Stand-in for com.amap.api.maps.overlay.RouteOverlay (AMap map SDK overlays, not served): the stand-in
 * map draws nothing, so adding, removing and zooming to a route do nothing.
 */
package com.amap.api.maps.overlay;

public class RouteOverlay {

    RouteOverlay() {
    }

    public void addToMap() {
    }

    public void removeFromMap() {
    }

    public void zoomToSpan() {
    }
}
