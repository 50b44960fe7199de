/*
 * Stand-in for com.amap.api.services.core.PoiItem (AMap search SDK, not served in a fitting form): a
 * place found by PoiSearch.
 */
package com.amap.api.services.core;

public class PoiItem {

    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    /**
     * These names and the adcode are computed from the point here; the real item holds what the
     * search service returned.
     */
    public String getProvinceName() {
        return PlaceNames.province(point.getLatitude());
    }

    public String getCityName() {
        return PlaceNames.city(point.getLongitude());
    }

    public String getAdName() {
        return PlaceNames.district(point.getLatitude(), point.getLongitude());
    }

    public String getAdCode() {
        return PlaceNames.adCode(point.getLatitude(), point.getLongitude());
    }

    @Override
    public String toString() {
        return title;
    }
}
