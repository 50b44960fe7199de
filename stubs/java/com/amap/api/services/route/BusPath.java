/*
 * Stand-in for com.amap.api.services.route.BusPath (AMap search SDK, not served in a fitting form): a
 * bus route the stand-in's RouteSearch found (a straight line).
 */
package com.amap.api.services.route;

public class BusPath extends Path {

    BusPath(float distance) {
        super(distance);
    }
}
