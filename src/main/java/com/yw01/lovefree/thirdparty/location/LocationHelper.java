package com.yw01.lovefree.thirdparty.location;

import android.content.Context;

import com.yw01.lovefree.model.OnLocationReceivedListener;

/**
 * The home page's locator: a LocationFetcher that can also release its client when the page
 * goes away.
 */
public class LocationHelper extends LocationFetcher {

    public LocationHelper(Context context, OnLocationReceivedListener listener) {
        super(context, listener);
    }

    /**
     * Stops locating; with release the client is let go as well and the listener dropped.
     */
    public void stopLocation(boolean release) {
        if (release) {
            destroy();
            listener = null;
        } else {
            stopLocation();
        }
    }
}
