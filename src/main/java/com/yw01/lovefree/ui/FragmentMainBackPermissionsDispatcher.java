package com.yw01.lovefree.ui;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Location permission flow of FragmentMainBack, as PermissionsDispatcher generates it from the
 * fragment's @NeedsPermission / @OnShowRationale / @OnPermissionDenied methods. a() is the
 * with-check entry point of getLocationPermission.
 */
final class FragmentMainBackPermissionsDispatcher {
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Used for the request and for the result check, so the two must stay the same.
     */
    private static final int REQUEST_LOCATION = 16;

    private FragmentMainBackPermissionsDispatcher() {
    }

    static void a(FragmentMainBack target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
            target.getLocationPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), LOCATION_PERMISSIONS)) {
                target.showRationaleForLocation(new LocationPermissionRequest(target));
            } else {
                target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
            }
        }
    }

    static void onRequestPermissionsResult(FragmentMainBack target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // Below target SDK 23 the actual permission state is checked instead of trusting
                // grantResults.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
                    target.onLocationDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocationPermission();
                } else {
                    target.onLocationDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment weakly, so a pending rationale dialog does not keep it alive.
     */
    private static final class LocationPermissionRequest implements PermissionRequest {
        private final WeakReference<FragmentMainBack> weakTarget;

        private LocationPermissionRequest(FragmentMainBack target) {
            weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FragmentMainBack target = weakTarget.get();
            if (target != null) {
                target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
            }
        }

        @Override
        public void cancel() {
            FragmentMainBack target = weakTarget.get();
            if (target != null) {
                target.onLocationDenied();
            }
        }
    }
}
