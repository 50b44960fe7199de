package com.yw01.lovefree.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime-permission flow for the chat screen of FragmentSellerAccountDetail2, built on
 * PermissionsDispatcher.
 */
final class PermissionHelper {
    private static final String[] CHAT_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /**
     * Calls getChatPermission only when every permission in CHAT_PERMISSIONS is already held; a
     * single missing one starts the flow.
     */
    static void requestChatPermission(FragmentSellerAccountDetail2 target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CHAT_PERMISSIONS)) {
            target.getChatPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CHAT_PERMISSIONS)) {
            // The fragment decides whether to proceed or cancel the passed request.
            target.showRationaleForChat(new PermissionHelper.ChatPermissionRequest(target));
        } else {
            // Request code 14 must match the case in onChatPermissionResult and the code used in
            // ChatPermissionRequest.proceed.
            target.requestPermissions(CHAT_PERMISSIONS, 14);
        }

    }

    /**
     * Other request codes are ignored, so they can be passed in unfiltered.
     */
    static void onChatPermissionResult(FragmentSellerAccountDetail2 target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 14:
                // For apps targeting below API 23 the result array may not reflect the real grant
                // state, so the held permissions are checked directly.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), CHAT_PERMISSIONS)) {
                    target.onChatDenied();
                    return;
                }

                // Succeeds only if every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getChatPermission();
                } else {
                    target.onChatDenied();
                }
            default:
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale does not keep it alive; once it is
     * collected, proceed and cancel do nothing.
     */
    private static final class ChatPermissionRequest implements PermissionRequest {
        private final WeakReference<FragmentSellerAccountDetail2> weakTarget;

        private ChatPermissionRequest(FragmentSellerAccountDetail2 target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FragmentSellerAccountDetail2 target = this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(PermissionHelper.CHAT_PERMISSIONS, 14);
            }

        }

        @Override
        public void cancel() {
            FragmentSellerAccountDetail2 target = this.weakTarget.get();
            if (target != null) {
                target.onChatDenied();
            }

        }
    }
}
