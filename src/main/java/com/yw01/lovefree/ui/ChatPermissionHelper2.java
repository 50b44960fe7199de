/*
 * Requests the location, storage, camera and audio permissions the chat feature needs for the
 * account-detail fragment. It also interprets the permission result. The code 11 used by both the
 * request and the rationale's proceed path must match the code checked in onChatPermissionResult.
 */
package com.yw01.lovefree.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChatPermissionHelper2 {

    private static final String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /**
     * There are three outcomes: all six permissions are already held, a rationale is shown with a
     * request object, or the permissions are requested directly.
     */
    static void requestChatPermission(FragmentPersonAccountDetail2 target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), permissions)) {
            target.getChatPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), permissions)) {
            target.showRationaleForChat(new ChatPermissionRequest(target));
        } else {
            target.requestPermissions(permissions, 11);
        }
    }

    /**
     * Results with any code other than 11 are ignored.
     */
    static void onChatPermissionResult(FragmentPersonAccountDetail2 target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 11:
                // For apps targeting below API 23, the held permissions are checked directly
                // instead of grantResults, and missing ones count as denial.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), permissions)) {
                    target.onChatDenied();
                    return;
                }

                // Chat is enabled only when every entry in grantResults is granted. A single
                // refused permission leads to onChatDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getChatPermission();
                } else {
                    target.onChatDenied();
                }
            default:
                break;
        }

    }

    private static final class ChatPermissionRequest implements PermissionRequest {

        /**
         * The reference is weak, so the rationale does not keep the fragment alive. If the
         * fragment is gone, proceed and cancel are no-ops.
         */
        private final WeakReference<FragmentPersonAccountDetail2> weakTarget;

        private ChatPermissionRequest(FragmentPersonAccountDetail2 target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FragmentPersonAccountDetail2 target = this.weakTarget.get();
            if (target == null) return;
            target.requestPermissions(ChatPermissionHelper2.permissions, 11);
        }

        @Override
        public void cancel() {
            FragmentPersonAccountDetail2 target = this.weakTarget.get();
            if (target == null) return;
            target.onChatDenied();
        }
    }
}
