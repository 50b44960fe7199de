/*
 * Puts the image browser's storage and camera actions behind Android runtime permissions. Each
 * request method runs the action at once when the permission is held. Otherwise it either asks the
 * activity to show a rationale, passing a request object, or asks the system directly. The
 * activity must forward its permission result to onPermissionResult, which uses the request code
 * to pick the action or the denial callback. The rationale request objects hold the activity
 * weakly, so proceeding or cancelling after the activity is gone does nothing.
 */
package com.yw01.lovefree.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ImageLibraryPermissions {

    /**
     * The two request codes tell the flows apart when the result comes back, so they must differ
     * and must match the cases in onPermissionResult.
     */
    private static final int REQUEST_GET_ALL_IMAGES = 0;

    private static final int REQUEST_CAMERA = 1;

    private static final String[] PERMISSION_GET_ALL_IMAGES = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    private static final String[] PERMISSION_CAMERA = new String[]{
            "android.permission.CAMERA"
    };


    static void requestImagesPermission(ActivityImageLibraryBrowser target) {

        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GET_ALL_IMAGES)) {
            target.getAllImagesPermission();
        } else {
            // True when the user has denied the permission before but has not blocked further
            // prompts. The activity then decides through the request object whether to proceed or
            // cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GET_ALL_IMAGES)) {
                target.getAllImagesRationale(new ImageLibraryPermissions.StoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GET_ALL_IMAGES, REQUEST_GET_ALL_IMAGES);
            }
        }
    }


    static void requestCameraPermission(ActivityImageLibraryBrowser target) {

        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERA)) {
            target.showCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERA)) {
                target.showRationaleForCamera(new CameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CAMERA, REQUEST_CAMERA);
            }
        }
    }

    static void onPermissionResult(ActivityImageLibraryBrowser target, int requestCode, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_GET_ALL_IMAGES:
                // If the app targets an SDK below 23 and the permission is still not held, the
                // result counts as denied without reading the grant array. Otherwise every entry
                // of grantResults must be granted.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GET_ALL_IMAGES)) {
                    target.getAllImagesDenied();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.getAllImagesPermission();
                    } else {
                        target.getAllImagesDenied();
                    }
                }
                break;
            case REQUEST_CAMERA:
                if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERA)) {
                    target.onCameraDenied();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.showCamera();
                    } else {
                        target.onCameraDenied();
                    }
                }
                break;
            // Request codes from other flows are left alone.
            default:
                break;
        }
    }

    private static final class StoragePermissionRequest implements PermissionRequest {

        /**
         * A weak reference, so a pending rationale does not keep the activity reachable.
         */
        private final WeakReference<ActivityImageLibraryBrowser> weakTarget;

        private StoragePermissionRequest(ActivityImageLibraryBrowser target) {
            this.weakTarget = new WeakReference<ActivityImageLibraryBrowser>(target);
        }

        @Override
        public void proceed() {
            ActivityImageLibraryBrowser target = weakTarget.get();
            // If the activity has already been collected, nothing is requested.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GET_ALL_IMAGES, REQUEST_GET_ALL_IMAGES);
        }

        @Override
        public void cancel() {
            ActivityImageLibraryBrowser target = weakTarget.get();
            if (target == null) return;
            target.getAllImagesDenied();
        }
    }

    private static final class CameraPermissionRequest implements PermissionRequest {

        private final WeakReference<ActivityImageLibraryBrowser> weakTarget;

        private CameraPermissionRequest(ActivityImageLibraryBrowser target) {
            this.weakTarget = new WeakReference<ActivityImageLibraryBrowser>(target);
        }

        @Override
        public void proceed() {
            ActivityImageLibraryBrowser target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CAMERA, REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
            ActivityImageLibraryBrowser target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }

}
