/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeAddress (AMap search SDK, not served in a
 * fitting form): the address the stand-in makes from a coordinate (see
 * com.amap.api.services.core.PlaceNames); there is no township, neighborhood, building, road or
 * crossroad data.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceNames;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final double latitude;
    private final double longitude;

    RegeocodeAddress(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getFormatAddress() {
        return PlaceNames.formatAddress(latitude, longitude);
    }

    public String getProvince() {
        return PlaceNames.province(latitude);
    }

    public String getCity() {
        return PlaceNames.city(longitude);
    }

    public String getDistrict() {
        return PlaceNames.district(latitude, longitude);
    }

    public String getTownship() {
        return "";
    }

    public String getNeighborhood() {
        return "";
    }

    public String getBuilding() {
        return "";
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(PlaceNames.street(latitude, longitude), "");
    }

    public List<Object> getRoads() {
        return new ArrayList<>();
    }

    public List<Object> getCrossroads() {
        return new ArrayList<>();
    }
}
