/*
 * Runs the runtime permission flow for the splash fragment using permissions.dispatcher utilities.
 * requestJPushPermission continues at once if all listed permissions are already held. Otherwise
 * it asks the fragment to show a rationale, holding a request object, or asks the system directly
 * with request code 15. The fragment's permission result must be routed to
 * onJPushPermissionResult, which ends in either getJPushPermission or onJPushDenied.
 */
package com.yw01.lovefree.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class JPushPermissionHelper {
    /**
     * hasSelfPermissions passes only when all four of these are granted; a single missing one
     * takes the rationale or request path.
     */
    private static final String[] JPUSH_PERMISSIONS = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"};

    static void requestJPushPermission(FragmentSplash target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), JPUSH_PERMISSIONS)) {
            target.getJPushPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), JPUSH_PERMISSIONS)) {
            target.showRationaleForJPush(new JPushPermissionHelper.JPushPermissionRequest(target));
        } else {
            // Code 15 must match the case in onJPushPermissionResult; results carrying any other
            // code are ignored there.
            target.requestPermissions(JPUSH_PERMISSIONS, 15);
        }

    }

    static void onJPushPermissionResult(FragmentSplash target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 15:
                // When the target SDK is below 23, the held permissions are checked directly
                // instead of through grantResults, and any missing one counts as a denial.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), JPUSH_PERMISSIONS)) {
                    target.onJPushDenied();
                    return;
                }

                // verifyPermissions succeeds only when every entry in grantResults is granted, so
                // a single refusal leads to onJPushDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getJPushPermission();
                } else {
                    target.onJPushDenied();
                }
            default:
        }
    }

    private static final class JPushPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending rationale request from holding the fragment in memory.
         * If the fragment has been collected, proceed and cancel do nothing.
         */
        private final WeakReference<FragmentSplash> weakTarget;

        private JPushPermissionRequest(FragmentSplash target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FragmentSplash target = this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(JPushPermissionHelper.JPUSH_PERMISSIONS, 15);
            }

        }

        @Override
        public void cancel() {
            FragmentSplash target = this.weakTarget.get();
            if (target != null) {
                target.onJPushDenied();
            }

        }
    }
}
