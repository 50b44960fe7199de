/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch (AMap search SDK, not served in a fitting form;
 * a map service with no place data here). It answers from its query and bound, on the main thread with
 * code 0: the first page holds one place named by the query's keyword at the bound's centre, or, for a
 * search with no bound, at the device's location (com.amap.api.location.DeviceLocation), its snippet the
 * address made from that point (com.amap.api.services.core.PlaceNames); later pages, an empty keyword,
 * or no place to look around give an empty page.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DeviceLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceNames;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        if (target == null) {
            return;
        }
        final ArrayList<PoiItem> pois = new ArrayList<>();
        double[] centre = bound == null ? DeviceLocation.read() : bound.center != null && bound.radiusInMeters > 0
                ? new double[]{bound.center.getLatitude(), bound.center.getLongitude()} : null;
        if (centre != null && query.pageSize > 0
                && query.pageNum == 0 && query.keyword != null && query.keyword.trim().length() > 0) {
            double lat = centre[0];
            double lng = centre[1];
            pois.add(new PoiItem(PlaceNames.adCode(lat, lng) + "-" + query.keyword.trim(), new LatLonPoint(lat, lng),
                    query.keyword.trim(), PlaceNames.street(lat, lng)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onPoiSearched(new PoiResult(pois), 0);
            }
        });
    }
}
