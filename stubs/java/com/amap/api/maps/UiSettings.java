/*
 * Stand-in for com.amap.api.maps.UiSettings (AMap map SDK, not served in a fitting form). The stand-in
 * map shows no controls; only the gesture switch matters (dragging the MapView pans the camera).
 */
package com.amap.api.maps;

public class UiSettings {

    boolean gesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        this.gesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
