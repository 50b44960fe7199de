/*
 * Routes the four ID card buttons of FragmentPersonScanIdCardAuth through one camera permission
 * check, keyed by request code. Each WithCheck method passes its own code to withCheck. withCheck
 * runs the action at once when CAMERA is held; otherwise it shows the fragment's rationale or
 * requests the permission through the fragment. The fragment must pass its result to
 * onRequestPermissionsResult. That method maps the code back to the same action through run, or
 * calls onCameraDenied.
 */
package com.yw01.lovefree.ui;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Camera permission flow of FragmentPersonScanIdCardAuth, as PermissionsDispatcher generates it
 * from the fragment's four @NeedsPermission methods and their shared rationale and denied
 * handlers. The camera buttons scan a side of the ID card; the other two buttons pick a picture
 * of it.
 */
final class CameraPermissionsHelper {
    /**
     * Only CAMERA is checked, for the picture-picking buttons as well as the scanning ones.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * One request code per action, so the result runs the action that asked for it.
     */
    private static final int REQUEST_FRONT_FILE = 20;
    private static final int REQUEST_FRONT_CAMERA = 21;
    private static final int REQUEST_BACK_FILE = 22;
    private static final int REQUEST_BACK_CAMERA = 23;

    private CameraPermissionsHelper() {
    }

    static void scanIdCardFrontBtnWithCheck(FragmentPersonScanIdCardAuth target) {
        withCheck(target, REQUEST_FRONT_FILE);
    }

    static void scanIdCardFrontCameraWithCheck(FragmentPersonScanIdCardAuth target) {
        withCheck(target, REQUEST_FRONT_CAMERA);
    }

    static void scanIdCardReverseBtnWithCheck(FragmentPersonScanIdCardAuth target) {
        withCheck(target, REQUEST_BACK_FILE);
    }

    static void scanIdCardReverseCameraWithCheck(FragmentPersonScanIdCardAuth target) {
        withCheck(target, REQUEST_BACK_CAMERA);
    }

    static void onRequestPermissionsResult(FragmentPersonScanIdCardAuth target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // All four codes share one check, and the code is kept so that run starts the action
            // that asked. For example, a grant for 22 runs getIDCardBackFileCameraPermission.
            case REQUEST_FRONT_FILE:
            case REQUEST_FRONT_CAMERA:
            case REQUEST_BACK_FILE:
            case REQUEST_BACK_CAMERA:
                // Below target SDK 23 the current permission state is checked instead of the grant
                // results.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
                    target.onCameraDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    run(target, requestCode);
                } else {
                    target.onCameraDenied();
                }
                break;
            default:
                // Codes outside 20 to 23 are ignored.
                break;
        }
    }

    /**
     * The checks read target.getActivity(), so this is called while the fragment is attached. The
     * request goes through the fragment, so the answer arrives at the fragment's
     * onRequestPermissionsResult.
     */
    private static void withCheck(FragmentPersonScanIdCardAuth target, int requestCode) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
            run(target, requestCode);
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
                target.showRationaleForCamera(new CameraPermissionRequest(target, requestCode));
            } else {
                target.requestPermissions(CAMERA_PERMISSIONS, requestCode);
            }
        }
    }

    /**
     * A code outside the four constants starts nothing.
     */
    private static void run(FragmentPersonScanIdCardAuth target, int requestCode) {
        switch (requestCode) {
            case REQUEST_FRONT_FILE:
                target.getIDCardFrontFileCameraPermission();
                break;
            case REQUEST_FRONT_CAMERA:
                target.getIDCardFrontCameraPermission();
                break;
            case REQUEST_BACK_FILE:
                target.getIDCardBackFileCameraPermission();
                break;
            case REQUEST_BACK_CAMERA:
                target.getIDCardBackCameraPermission();
                break;
        }
    }

    /**
     * Holds the fragment weakly, so a pending rationale dialog does not keep it alive.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<FragmentPersonScanIdCardAuth> weakTarget;
        /**
         * Carries the button's code through the rationale dialog, so proceed requests with the
         * same code and the result still reaches the right action.
         */
        private final int requestCode;

        private CameraPermissionRequest(FragmentPersonScanIdCardAuth target, int requestCode) {
            this.weakTarget = new WeakReference<>(target);
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            FragmentPersonScanIdCardAuth target = weakTarget.get();
            // The fragment may already be collected while the dialog was open; then nothing
            // happens.
            if (target == null) return;
            target.requestPermissions(CAMERA_PERMISSIONS, requestCode);
        }

        @Override
        public void cancel() {
            FragmentPersonScanIdCardAuth target = weakTarget.get();
            // Cancelling the rationale counts as a denial, handled the same way as a refused
            // system request.
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
