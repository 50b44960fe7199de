/*
 * Stand-in for com.amap.api.services.route.WalkPath (AMap search SDK, not served in a fitting form): a
 * walk route the stand-in's RouteSearch found (a straight line).
 */
package com.amap.api.services.route;

public class WalkPath extends Path {

    WalkPath(float distance) {
        super(distance);
    }
}
