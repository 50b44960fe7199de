/*
 * Callback that hands over LocationDetails, a success flag and the raw AMapLocation together.
 */
package com.yw01.lovefree.model;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果回调接口
 */
public interface OnLocationReceivedListener {
    void onLocationReceived(LocationDetails details, boolean isSuccess, AMapLocation location);
}
