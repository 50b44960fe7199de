/*
 * Location helpers: static coordinate-range checks, a provider check that may show a dialog, and
 * AMapUtils straight-line distance. A singleton keeps an ordered list of location listeners and
 * starts one LocationFetcher per getLocation call. notifyAllOnLocationReceivedListeners calls each
 * listener with the given details, false and null.
 */
package com.yw01.lovefree.util;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.OnLocationReceivedListener;
import com.yw01.lovefree.thirdparty.location.LocationFetcher;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {
	private static MapUtils instance = null;
	private List<OnLocationReceivedListener> locationListeners;

	private MapUtils() {
		locationListeners = new ArrayList<>();
	}

	/**
	 * The first call creates the instance; once it is set, every call returns that same object.
	 */
	public static MapUtils getMapUtils() {
		if (instance == null) {
			synchronized (MapUtils.class) {
				instance = new MapUtils();
			}
		}
		return instance;
	}

	/**
	 * Bounds are inclusive: 90.0 and -90.0 pass, 90.0001 fails, and NaN fails both comparisons and
	 * so returns false.
	 */
	public static boolean isValidateLatitude(double latitude) {
		if (latitude <= 90.0 && latitude >= -90.0) {
			return true;
		}
		return false;
	}

	public static boolean isValidateLogitude(double logitude) {
		if (logitude <= 180.0 && logitude >= -180.0) {
			return true;
		}
		return false;
	}

	public static boolean isLocationAccessable() {
		LocationManager manager = (LocationManager) Application.instance
				.getSystemService(Context.LOCATION_SERVICE);
		boolean hasGPS = manager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean hasWifiLocation = manager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// The GPS dialog appears whenever GPS is off, even when the network provider makes the
		// method return true.
		if (!hasGPS) {
			ToastManager.getInstance().showDialog(
					Application.instance,
					Application.instance
							.getString(R.string.tip_open_gps));
		}
		return hasGPS || hasWifiLocation;
	}

	public static double getDistance(double latitudeA, double longitudeA,
									 double latitudeB, double longitudeB) {
		LatLng locationA = new LatLng(latitudeA, longitudeA);
		LatLng locationB = new LatLng(latitudeB, longitudeB);
		return getDistance(locationA, locationB);
	}

	public static double getDistance(LatLng locationA, LatLng locationB) {
		return AMapUtils.calculateLineDistance(locationA, locationB);
	}

	public void initBaiduMap() {
	}

	public void addOnLocationReceivedListener(OnLocationReceivedListener listener) {
		if (listener != null) {
			locationListeners.add(listener);
		}
	}

	public void notifyAllOnLocationReceivedListeners(LocationDetails details) {
		// A listener that adds or removes listeners from inside onLocationReceived changes the
		// ArrayList during iteration, which triggers ConcurrentModificationException.
		for (OnLocationReceivedListener listener : locationListeners) {
			if (listener != null)
				listener.onLocationReceived(details, false, null);
		}
	}

	public void removeOnLocationReceivedListeners(OnLocationReceivedListener listener) {
		// add does not reject duplicates and remove drops only the first equal entry, so a
		// listener added twice needs two removals.
		if (locationListeners.contains(listener)) {
			locationListeners.remove(listener);
		}
	}

	public LocationFetcher getLocation(Context context, OnLocationReceivedListener callback){
		LocationFetcher mLocationFetcher = new LocationFetcher(context, callback);
		mLocationFetcher.getLocation();
		return mLocationFetcher;
	}
}
