/*
 * Stand-in for com.amap.api.services.route.DrivePath (AMap search SDK, not served in a fitting form): a
 * drive route the stand-in's RouteSearch found (a straight line).
 */
package com.amap.api.services.route;

public class DrivePath extends Path {

    DrivePath(float distance) {
        super(distance);
    }
}
