package com.yw01.lovefree.thirdparty.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.OnLocationReceivedListener;
import com.yw01.lovefree.util.MapUtils;

/**
 * Gets the device position through the AMap location client and hands it to a listener as
 * LocationDetails together with the raw AMapLocation. A failed fix comes with its error message
 * set. getLocation asks once (second listener argument false); getLocationOverAgain keeps asking
 * at an interval (second argument true) until stopLocation.
 */
public class LocationFetcher implements AMapLocationListener {

    protected final Context context;
    protected OnLocationReceivedListener listener;
    private AMapLocationClient locationClient;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean repeating;
    private int interval;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (repeating && locationClient != null) {
                locationClient.startLocation();
            }
        }
    };

    public LocationFetcher(Context context, OnLocationReceivedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static boolean isValidateLatitude(double latitude) {
        return MapUtils.isValidateLatitude(latitude);
    }

    public static boolean isValidateLogitude(double longitude) {
        return MapUtils.isValidateLogitude(longitude);
    }

    private AMapLocationClient getClient() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        return locationClient;
    }

    /**
     * One fix.
     */
    public void getLocation() {
        repeating = false;
        handler.removeCallbacks(repeat);
        getClient().startLocation();
    }

    /**
     * A fix now and another every intervalMillis until stopLocation.
     */
    public void getLocationOverAgain(int intervalMillis) {
        repeating = true;
        interval = intervalMillis;
        handler.removeCallbacks(repeat);
        AMapLocationClient client = getClient();
        client.stopLocation();
        client.startLocation();
    }

    public void stopLocation() {
        repeating = false;
        handler.removeCallbacks(repeat);
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Stops and releases the location client; a later getLocation makes a new one.
     */
    protected void destroy() {
        stopLocation();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Looks up the address of a point; the answer goes to the search listener.
     */
    public void geocodeToAddress(LatLonPoint point, GeocodeSearch.OnGeocodeSearchListener searchListener) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(searchListener);
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        boolean repeated = repeating;
        if (repeating && interval > 0) {
            handler.postDelayed(repeat, interval);
        }
        if (listener != null) {
            listener.onLocationReceived(toDetails(location), repeated, location);
        }
    }

    /**
     * The fix as LocationDetails; a failed or missing fix gives details with only the error
     * message.
     */
    public static LocationDetails toDetails(AMapLocation location) {
        LocationDetails details = new LocationDetails();
        if (location == null) {
            details.setErrorMessage("定位失败");
            return details;
        }
        if (location.getErrorCode() != 0) {
            details.setErrorMessage(location.getErrorInfo() == null ? "定位失败" : location.getErrorInfo());
            return details;
        }
        details.setLatitude(location.getLatitude());
        details.setLongitude(location.getLongitude());
        details.setAddrStr(location.getAddress());
        details.setProvince(location.getProvince());
        details.setCity(location.getCity());
        details.setDistrict(location.getDistrict());
        details.setStreet(location.getStreet());
        details.setStreetNumber(location.getStreetNum());
        return details;
    }
}
