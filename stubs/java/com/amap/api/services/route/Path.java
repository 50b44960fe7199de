/*
 * Stand-in for com.amap.api.services.route.Path (AMap search SDK, not served in a fitting form): a
 * route with its length in metres.
 */
package com.amap.api.services.route;

public class Path {

    private final float distance;

    Path(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
