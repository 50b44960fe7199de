/*
 * Runs the runtime fine-location permission flow for the main fragment using PermissionsDispatcher
 * helpers. checkLocationPermission either proceeds at once, asks the fragment to show a rationale,
 * or requests the permission. The fragment is expected to pass its permission result into
 * handleLocationPermissionResult, which calls getLocationPermission on a grant and
 * onLocationDenied otherwise. Request code 6 ties the request to its result, so it must match in
 * both places.
 */
package com.yw01.lovefree.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * There are three outcomes. If the permission is already granted, the flow goes straight to
     * getLocationPermission. If it was refused before, the fragment shows a rationale holding a
     * request it can later proceed with or cancel. Otherwise the system dialog is requested
     * directly.
     */
    static void checkLocationPermission(FragmentMain2 main) {
        if (PermissionUtils.hasSelfPermissions(main.getActivity(), LOCATION_PERMISSIONS)) {
            main.getLocationPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(main.getActivity(), LOCATION_PERMISSIONS)) {
                main.showRationaleForLocation(new LocationPermissionRequest(main));
            } else {
                main.requestPermissions(LOCATION_PERMISSIONS, 6);
            }
        }
    }

    static void handleLocationPermissionResult(FragmentMain2 main, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6:
                // For apps targeting below API 23, the current permission state decides the
                // outcome instead of grantResults.
                if (PermissionUtils.getTargetSdkVersion(main.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(main.getActivity(), LOCATION_PERMISSIONS)) {
                    main.onLocationDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    main.getLocationPermission();
                } else {
                    main.onLocationDenied();
                }

                break;
            default:
                break;
        }
    }

    /**
     * The fragment is held weakly, so an open rationale dialog does not keep a destroyed fragment
     * alive. If the fragment is gone, proceed and cancel do nothing.
     */
    private static final class LocationPermissionRequest implements PermissionRequest {
        private final WeakReference<FragmentMain2> mainRef;

        private LocationPermissionRequest(FragmentMain2 main) {
            mainRef = new WeakReference<>(main);
        }

        @Override
        public void proceed() {
            FragmentMain2 main = mainRef.get();
            if (main != null) {
                main.requestPermissions(LOCATION_PERMISSIONS, 6);
            }
        }

        @Override
        public void cancel() {
            FragmentMain2 main = mainRef.get();
            if (main != null) {
                main.onLocationDenied();
            }
        }
    }
}
