package com.yw01.lovefree.ui;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Chat permission flow of FragmentSellerAccountDetail, as PermissionsDispatcher generates it from
 * the fragment's @NeedsPermission / @OnShowRationale / @OnPermissionDenied methods.
 */
final class FragmentSellerAccountDetailPermissionsDispatcher {

    /**
     * All six permissions must be granted; if any one is missing, the chat counts as denied.
     */
    private static final String[] CHAT_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Used for the request and for the result check, so the two must stay the same.
     */
    private static final int REQUEST_CHAT = 17;

    private FragmentSellerAccountDetailPermissionsDispatcher() {
    }

    static void getChatPermissionWithCheck(FragmentSellerAccountDetail target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CHAT_PERMISSIONS)) {
            target.getChatPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CHAT_PERMISSIONS)) {
                target.showRationaleForChat(new ChatPermissionRequest(target));
            } else {
                target.requestPermissions(CHAT_PERMISSIONS, REQUEST_CHAT);
            }
        }
    }

    static void onRequestPermissionsResult(FragmentSellerAccountDetail target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHAT:
                // Below target SDK 23 the grant results are not used; the current permission state
                // is checked directly instead.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), CHAT_PERMISSIONS)) {
                    target.onChatDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getChatPermission();
                } else {
                    target.onChatDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment weakly, so a rationale dialog that is still open does not keep it alive.
     */
    private static final class ChatPermissionRequest implements PermissionRequest {
        private final WeakReference<FragmentSellerAccountDetail> weakTarget;

        private ChatPermissionRequest(FragmentSellerAccountDetail target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FragmentSellerAccountDetail target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(CHAT_PERMISSIONS, REQUEST_CHAT);
        }

        @Override
        public void cancel() {
            FragmentSellerAccountDetail target = weakTarget.get();
            if (target == null) return;
            target.onChatDenied();
        }
    }
}
