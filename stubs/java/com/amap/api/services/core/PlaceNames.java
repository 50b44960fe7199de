/*
 * Part of the AMap stand-in (no map data here): the address the stand-in gives a coordinate is made
 * from the coordinate itself: province = whole degrees of latitude ("北纬39度"), city = whole degrees of
 * longitude ("东经116度"), district = the 0.01-degree cell ("39.90,116.40区"), street = the point to
 * 0.0001 degree ("39.9042,116.4074"); the formatted address joins the four. Used by reverse geocoding,
 * POI results and located fixes, so all of them agree.
 */
package com.amap.api.services.core;

import java.util.Locale;

public final class PlaceNames {

    private PlaceNames() {
    }

    public static String province(double latitude) {
        return (latitude >= 0 ? "北纬" : "南纬") + (int) Math.abs(latitude) + "度";
    }

    public static String city(double longitude) {
        return (longitude >= 0 ? "东经" : "西经") + (int) Math.abs(longitude) + "度";
    }

    public static String district(double latitude, double longitude) {
        return String.format(Locale.US, "%.2f,%.2f区", Math.floor(latitude * 100) / 100, Math.floor(longitude * 100) / 100);
    }

    public static String street(double latitude, double longitude) {
        return String.format(Locale.US, "%.4f,%.4f", latitude, longitude);
    }

    /** Six digits that name the district cell. */
    public static String adCode(double latitude, double longitude) {
        return String.format(Locale.US, "%03d%03d", (int) Math.floor(latitude + 90), (int) Math.floor(longitude + 180));
    }

    public static String formatAddress(double latitude, double longitude) {
        return province(latitude) + city(longitude) + district(latitude, longitude) + street(latitude, longitude);
    }
}
