/*
 * Runs the runtime permission flow for FragmentMap's location feature with PermissionsDispatcher's
 * PermissionUtils. requestLocationPermission calls getLocationPermission at once if all four
 * permissions are held; otherwise it shows a rationale or asks the system. The fragment must pass
 * its permission results into handleLocationPermissionResult, which ends in getLocationPermission
 * or onLocationDenied.
 */
package com.yw01.lovefree.ui;

import android.Manifest;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationPermissions {
	/**
	 * Storage and location permissions are treated as one set, so any single missing one takes the
	 * request path.
	 */
	private static final String[] locationPermissions = new String[] {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION, 
			};

	/**
	 * Request code matched in handleLocationPermissionResult; results with other codes fall to
	 * default and are ignored.
	 */
	private static final int REQUEST_LOCATION = 8;

	static void requestLocationPermission(FragmentMap target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(),
				locationPermissions)) {
			target.getLocationPermission();
		} else {
			if (PermissionUtils.shouldShowRequestPermissionRationale(
					target.getActivity(), locationPermissions)) {
				target.showRationaleForLocation(new LocationPermissionRequest(
						target));
			} else {
				target.requestPermissions(locationPermissions,
						REQUEST_LOCATION);
			}
		}
	}

	static void handleLocationPermissionResult(FragmentMap target,
			int requestCode, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_LOCATION:
			// Below target SDK M, any permission still missing denies at once, before grantResults
			// are checked.
			if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M
					&& !PermissionUtils.hasSelfPermissions(
							target.getActivity(), locationPermissions)) {
				target.onLocationDenied();
				return;
			}
			if (PermissionUtils.verifyPermissions(grantResults)) {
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
	 * Given to showRationaleForLocation. It keeps the fragment weakly, so proceed and cancel do
	 * nothing once it is gone.
	 */
	private static final class LocationPermissionRequest implements
			PermissionRequest {
		private final WeakReference<FragmentMap> weakTarget;

		private LocationPermissionRequest(FragmentMap target) {
			this.weakTarget = new WeakReference<FragmentMap>(target);
		}

		@Override
		public void proceed() {
			FragmentMap target = weakTarget.get();
			if (target != null) {
				target.requestPermissions(
						LocationPermissions.locationPermissions,
						LocationPermissions.REQUEST_LOCATION);
			}
		}

		@Override
		public void cancel() {
			FragmentMap target = weakTarget.get();
			if (target != null) {
				target.onLocationDenied();
			}
		}
	}
}
