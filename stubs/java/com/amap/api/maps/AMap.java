/*
 * Stand-in for com.amap.api.maps.AMap (AMap map SDK, not served in a fitting form; a map renderer, not
 * rebuilt). It keeps the camera position and the markers and draws nothing. The camera starts at the
 * device location (system property "lovefree.location", see com.amap.api.location.DeviceLocation) or,
 * without one, at AMap's default centre (Beijing) at zoom 10. animateCamera moves the camera and then
 * reports onCameraChange and onCameraChangeFinish on the main thread; dragging the MapView pans it.
 * Enabling my-location activates the LocationSource; the fixes it reports are kept.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DeviceLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_MAP_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnPOIClickListener {
        void onPOIClick(com.amap.api.maps.model.Poi poi);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnCameraChangeListener cameraChangeListener;
    private OnPOIClickListener poiClickListener;
    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    AMap() {
        double[] device = DeviceLocation.read();
        LatLng start = device != null ? new LatLng(device[0], device[1]) : new LatLng(39.90923, 116.397428);
        camera = new CameraPosition(start, 10f, 0f, 0f);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /**
     * durationMs is ignored here: the camera jumps in one posted step, where the real map animates
     * over that time; onCancel is never called.
     */
    public void animateCamera(final CameraUpdate update, long durationMs, final CancelableCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LatLng target = update.target != null ? update.target : camera.target;
                camera = new CameraPosition(target, update.zoom, camera.tilt, camera.bearing);
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(camera);
                    cameraChangeListener.onCameraChangeFinish(camera);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        this.locationSource = source;
        if (source != null && myLocationEnabled) {
            source.activate(myLocationListener);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
    }

    /**
     * Does nothing here, unlike the real map, where the type sets whether the camera locates once,
     * follows or rotates with the fix.
     */
    public void setMyLocationType(int type) {
    }

    /**
     * Ignored here; the real map draws its my-location dot in this style.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    /**
     * Kept but never called in this stub; the real map calls it when a point of interest is
     * tapped.
     */
    public void setOnPOIClickListener(OnPOIClickListener listener) {
        this.poiClickListener = listener;
    }

    /** Drag of the MapView by (dx, dy) pixels: the map follows the finger, so the centre moves against it. */
    void panBy(float dx, float dy) {
        if (!uiSettings.gesturesEnabled) {
            return;
        }
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom);
        double latitude = camera.target.latitude + dy * metresPerPixel / 111320.0;
        double longitude = camera.target.longitude
                - dx * metresPerPixel / (111320.0 * Math.max(0.01, Math.cos(Math.toRadians(camera.target.latitude))));
        latitude = Math.max(-85, Math.min(85, latitude));
        longitude = ((longitude + 540) % 360) - 180;
        camera = new CameraPosition(new LatLng(latitude, longitude), camera.zoom, camera.tilt, camera.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /** End of a drag. */
    void panFinished() {
        if (uiSettings.gesturesEnabled && cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }
}
