/*
 * Formats a distance given in metres as text and computes the straight-line distance between two
 * AMap LatLng points through AMapUtils. The shared instance comes from getInstance.
 */
package com.yw01.lovefree.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class DistanceUtils {

	private static DistanceUtils instance;

	public static DistanceUtils getInstance() {
		if (instance == null) {
			synchronized (DistanceUtils.class) {
				instance = new DistanceUtils();
			}
		}
		return instance;
	}

	
	private DistanceUtils() {
	}

	/**
	 * Truncates rather than rounds: 999.9 gives "999m", while 1500 and 1999 both give "1km". Only
	 * NaN, for which both comparisons are false, reaches the last branch.
	 */
	public String getFormatDistance(double distance) {
		String distanceStr = null;

		if (distance < 1000) {
			distanceStr = (int) distance + "m";
		} else if (distance >= 1000) {
			distanceStr = (int) (distance / 1000) + "km";
		} else {
			distanceStr = "千里之外";
		}
		return distanceStr;
	}
	
	public float calculateLineDistance(LatLng latLng1, LatLng latLng2) {
		if (latLng1 == null || latLng2 == null) {
			// A missing point gives a distance of 0.
			return 0f;
		}
		return AMapUtils.calculateLineDistance(latLng1, latLng2);
	}

}
