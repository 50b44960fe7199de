/*
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK, not served in a fitting form): a
 * fix with its error code (0 = located) and, when located, the address the stand-in makes from the
 * coordinate (com.amap.api.services.core.PlaceNames).
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PlaceNames;

public class AMapLocation extends Location {

    /** No fix: no GPS, Wi-Fi or cell information, as on a phone without reception. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getProvince() {
        return errorCode == 0 ? PlaceNames.province(getLatitude()) : "";
    }

    public String getCity() {
        return errorCode == 0 ? PlaceNames.city(getLongitude()) : "";
    }

    public String getDistrict() {
        return errorCode == 0 ? PlaceNames.district(getLatitude(), getLongitude()) : "";
    }

    public String getStreet() {
        return errorCode == 0 ? PlaceNames.street(getLatitude(), getLongitude()) : "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getAddress() {
        return errorCode == 0 ? PlaceNames.formatAddress(getLatitude(), getLongitude()) : "";
    }

    @Override
    public String toString() {
        return "AMapLocation[errorCode=" + errorCode + ", " + getLatitude() + "," + getLongitude() + ", " + errorInfo + "]";
    }
}
