/*
 * Puts opening the album or camera on the post screen behind runtime permissions. Each
 * show...Checked method opens at once when the permission is granted. Otherwise it either shows
 * the activity's rationale with a PermissionRequest or asks the system directly. The activity must
 * forward its permission results to onPermissionsResult, which matches them by request code and
 * then opens the album or camera or reports denial. Album and camera follow the same path, each
 * with its own permission array and code.
 */
package com.yw01.lovefree.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PostPhotoPermissions {

	private static final String[] ALBUM_PERMISSIONS = new String[] {
		Manifest.permission.READ_EXTERNAL_STORAGE
	};

	private static final String[] CAMERA_PERMISSIONS = new String[] {
		Manifest.permission.CAMERA
	};

	/**
	 * onPermissionsResult matches replies by these request codes, so the two must stay distinct.
	 */
	private static final int REQUEST_ALBUM = 2;

	private static final int REQUEST_CAMERA = 3;

	static void showAlbumChecked(ActivityPostPhotoAndText2 target) {
		if (PermissionUtils.hasSelfPermissions(target, ALBUM_PERMISSIONS)) {
			target.showAlbum();
		} else {
			// This is true when the user has denied the permission before. The rationale's
			// PermissionRequest then decides whether to ask again.
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, ALBUM_PERMISSIONS)) {
				target.showRationaleForAlbum(new AlbumPermissionRequest(target));
			} else {
				ActivityCompat.requestPermissions(target, ALBUM_PERMISSIONS, REQUEST_ALBUM);
			}
		}
	}

	static void showCameraChecked(ActivityPostPhotoAndText2 target) {
		if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
			target.showCamera();
		} else {
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
				target.showRationaleForCamera(new CameraPermissionRequest(target));
			} else {
				ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
			}
		}
	}

	static void onPermissionsResult(ActivityPostPhotoAndText2 target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_ALBUM:
				// On a target SDK below 23, the grant array is not relied on. The current
				// permission state is checked instead, and a missing permission counts as denial.
				if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, ALBUM_PERMISSIONS)) {
					target.onAlbumDenied();
					return;
				}
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.showAlbum();
				} else {
					target.onAlbumDenied();
				}
				break;
			case REQUEST_CAMERA:
				if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
					target.onCameraDenied();
					return;
				}
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.showCamera();
				} else {
					target.onCameraDenied();
				}
				break;
			// Results for any other request code are ignored.
			default:
				break;
		}
	}

	private static final class AlbumPermissionRequest implements PermissionRequest {
		/**
		 * This is held weakly so a pending request does not keep the activity alive; if the
		 * activity has been collected, proceed and cancel do nothing.
		 */
		private final WeakReference<ActivityPostPhotoAndText2> weakTarget;

		private AlbumPermissionRequest(ActivityPostPhotoAndText2 target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			ActivityPostPhotoAndText2 target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, ALBUM_PERMISSIONS, REQUEST_ALBUM);
		}

		@Override
		public void cancel() {
			ActivityPostPhotoAndText2 target = weakTarget.get();
			if (target == null) return;
			target.onAlbumDenied();
		}
	}

	private static final class CameraPermissionRequest implements PermissionRequest {
		private final WeakReference<ActivityPostPhotoAndText2> weakTarget;

		private CameraPermissionRequest(ActivityPostPhotoAndText2 target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			ActivityPostPhotoAndText2 target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
		}

		@Override
		public void cancel() {
			ActivityPostPhotoAndText2 target = weakTarget.get();
			if (target == null) return;
			target.onCameraDenied();
		}
	}
}
