package com.yw01.lovefree.ui;

import com.amap.api.location.AMapLocation;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.OnLocationReceivedListener;
import com.yw01.lovefree.thirdparty.location.LocationHelper;
import com.yw01.lovefree.util.StringUtils;

/**
 * Handles a location fix of the home page: a valid fix is saved and reloads the store list; a
 * failed one shows the location error.
 */
class LocationCallback2 implements OnLocationReceivedListener {
    final FragmentMainBack fragment;

    LocationCallback2(FragmentMainBack fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationReceived(LocationDetails details, boolean isSuccess, AMapLocation location) {
        if (fragment.locationHelper != null) {
            fragment.locationHelper.stopLocation();
        }
        if (details == null || !StringUtils.isEmpty(details.getErrorMessage())
                || !LocationHelper.isValidateLatitude(details.latitude)) {
            fragment.onLocationFailed();
            return;
        }
        fragment.setAndSaveLocation(details);
    }
}
