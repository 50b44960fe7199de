package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A point of a user's location (User.loc). Callers read lat and lon as fields.
 */
public class LatLon implements Serializable {

    public double lat; // 纬度
    public double lon; // 经度
}
