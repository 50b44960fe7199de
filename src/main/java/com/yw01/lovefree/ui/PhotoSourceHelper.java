package com.yw01.lovefree.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime permission checks for the album path (storage read) and the camera path of
 * ActivityPostPhotoAndText.
 */
final class PhotoSourceHelper {

    private static final String[] ALBUM_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * Each code is used for the request and for the result check; the two differ so that each
     * result reaches its own path.
     */
    private static final int REQUEST_ALBUM = 24;

    private static final int REQUEST_CAMERA = 25;

    private PhotoSourceHelper() {
    }

    static void showAlbumWithCheck(ActivityPostPhotoAndText target) {
        if (PermissionUtils.hasSelfPermissions(target, ALBUM_PERMISSIONS)) {
            target.showAlbum();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, ALBUM_PERMISSIONS)) {
                target.showRationaleForAlbum(new AlbumRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, ALBUM_PERMISSIONS, REQUEST_ALBUM);
            }
        }
    }

    static void showCameraWithCheck(ActivityPostPhotoAndText target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.showCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                target.showRationaleForCamera(new CameraRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(ActivityPostPhotoAndText target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ALBUM:
                // Below target SDK 23 the current permission state is checked instead of the grant
                // results.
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
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly, so a rationale that is still waiting does not keep it alive.
     */
    private static final class AlbumRequest implements PermissionRequest {
        private final WeakReference<ActivityPostPhotoAndText> weakTarget;

        private AlbumRequest(ActivityPostPhotoAndText target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ActivityPostPhotoAndText target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, ALBUM_PERMISSIONS, REQUEST_ALBUM);
        }

        @Override
        public void cancel() {
            ActivityPostPhotoAndText target = weakTarget.get();
            if (target == null) return;
            target.onAlbumDenied();
        }
    }

    private static final class CameraRequest implements PermissionRequest {
        private final WeakReference<ActivityPostPhotoAndText> weakTarget;

        private CameraRequest(ActivityPostPhotoAndText target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ActivityPostPhotoAndText target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
            ActivityPostPhotoAndText target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
