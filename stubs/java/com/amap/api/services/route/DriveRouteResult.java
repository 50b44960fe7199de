/*
 * Stand-in for com.amap.api.services.route.DriveRouteResult (AMap search SDK, not served in a fitting
 * form).
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult extends RouteResult {

    private final List<DrivePath> paths;

    DriveRouteResult(LatLonPoint start, LatLonPoint target, List<DrivePath> paths) {
        super(start, target);
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
