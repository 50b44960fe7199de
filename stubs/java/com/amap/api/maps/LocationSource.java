/*
 * Stand-in for com.amap.api.maps.LocationSource (AMap map SDK, not served in a fitting form): where the
 * map's my-location layer gets its fixes.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
