/*
 * Requests the camera permission for the account-info fragment. If the permission is already held,
 * the camera path runs at once. If the system asks for a rationale, the fragment shows one and
 * gets a request object. Otherwise the permission is requested directly with code 10.
 */
package com.yw01.lovefree.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {

    private static final String[] permissions = new String[]{"android.permission.CAMERA"};

    static void requestCameraPermission(FragmentMyAccountInfo2 target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), permissions)) {
            target.getCameraPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), permissions)) {
            target.showRationaleForCamera(new CameraPermissionRequest(target));
        } else {
            target.requestPermissions(permissions, 10);
        }
    }

    /**
     * Passed to the rationale UI. Proceed re-requests with code 10, and cancel reports denial.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {

        /**
         * The reference is weak, so a pending rationale does not keep the fragment alive. If the
         * fragment is collected, both proceed and cancel do nothing.
         */
        private final WeakReference<FragmentMyAccountInfo2> weakTarget;

        private CameraPermissionRequest(FragmentMyAccountInfo2 target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FragmentMyAccountInfo2 target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(CameraPermissionHelper.permissions, 10);
        }

        @Override
        public void cancel() {
            FragmentMyAccountInfo2 target = weakTarget.get();
            if (target == null) return;
            target.deniedCameraPermission();
        }
    }
}
