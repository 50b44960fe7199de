/*
 * Serializable result of locating or picking a place. It holds coordinates and a full address
 * string, the address split into parts, a detail address the user picks and an error message for a
 * failed attempt.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A located or picked place. latitude, longitude and addrStr are read as fields as well as
 * through their accessors.
 */
public class LocationDetails implements Serializable {

    /**
     * Public, yet the accessors below read and write these same fields, so both ways always agree.
     * Doubles default to 0.0, so an unset position reads as 0,0, not as missing.
     */
    public double latitude; // 纬度
    public double longitude; // 经度
    public String addrStr; // 地址
    private String province; // 省
    private String city; // 城市
    private String district; // 城区
    private String street; // 街道名称
    private String streetNumber; // 街道号
    /**
     * Separate from addrStr: setting one leaves the other unchanged.
     */
    private String detailAddress; // 用户选定的详细地址
    /**
     * Nothing here clears the coordinates when this is set, so check it before using latitude and
     * longitude.
     */
    private String errorMessage; // 定位失败的原因

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
