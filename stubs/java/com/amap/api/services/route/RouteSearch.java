/*
 * Stand-in for com.amap.api.services.route.RouteSearch (AMap search SDK, not served in a fitting form;
 * a map service with no road data here). Bus, drive and walk searches answer on the main thread with
 * code 0 and one path: the straight line from start to target, with its real length; a query without
 * both points answers code 24 (invalid parameter) and no result.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * mode, city and nightFlag are ignored in this stub, while the AMap SDK uses them to
         * choose the bus plan.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * Only fromAndTo is kept here, while the SDK also applies the mode, the waypoints, the
         * avoided areas and the avoided road.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final FromAndTo ft = query == null ? null : query.fromAndTo;
        answer(new Runnable() {
            @Override
            public void run() {
                if (valid(ft)) {
                    listener.onBusRouteSearched(new BusRouteResult(ft.from, ft.to,
                            Collections.singletonList(new BusPath(length(ft)))), 0);
                } else {
                    listener.onBusRouteSearched(null, 24);
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final FromAndTo ft = query == null ? null : query.fromAndTo;
        answer(new Runnable() {
            @Override
            public void run() {
                if (valid(ft)) {
                    listener.onDriveRouteSearched(new DriveRouteResult(ft.from, ft.to,
                            Collections.singletonList(new DrivePath(length(ft)))), 0);
                } else {
                    listener.onDriveRouteSearched(null, 24);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo ft = query == null ? null : query.fromAndTo;
        answer(new Runnable() {
            @Override
            public void run() {
                if (valid(ft)) {
                    listener.onWalkRouteSearched(new WalkRouteResult(ft.from, ft.to,
                            Collections.singletonList(new WalkPath(length(ft)))), 0);
                } else {
                    listener.onWalkRouteSearched(null, 24);
                }
            }
        });
    }

    private void answer(Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }

    private static boolean valid(FromAndTo ft) {
        return ft != null && ft.from != null && ft.to != null;
    }

    /**
     * A straight line between the two points, not the road, bus or walking route that the SDK
     * computes.
     */
    private static float length(FromAndTo ft) {
        return AMapUtils.calculateLineDistance(new LatLng(ft.from.getLatitude(), ft.from.getLongitude()),
                new LatLng(ft.to.getLatitude(), ft.to.getLongitude()));
    }
}
