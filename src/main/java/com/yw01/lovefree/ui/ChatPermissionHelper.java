/*
 * Gates opening a chat on six runtime permissions covering location, storage, camera and
 * microphone. requestChatPermission either calls getChatPermission at once, shows a rationale
 * whose request object can later ask or deny, or asks the system with request code 9. The fragment
 * must route its permission result to onChatPermissionResult, which only acts on code 9 and then
 * calls getChatPermission or onChatDenied.
 */
package com.yw01.lovefree.ui;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 聊天界面权限申请帮助类。
 */
final class ChatPermissionHelper {

    /**
     * Checked and requested as one set, always under request code 9.
     */
    private static final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    static void requestChatPermission(final FragmentMessage2 target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), permissions)) {
            target.getChatPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), permissions)) {
                target.showRationaleForChat(new ChatPermissionRequest(target));
            } else {
                target.requestPermissions(permissions, 9);
            }
        }
    }

    static void onChatPermissionResult(FragmentMessage2 target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 9:
                // Apps targeting below API 23 can receive a result even when the permissions are
                // missing, so the real grant state is rechecked before grantResults is trusted.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), permissions)) {
                    target.onChatDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getChatPermission();
                } else {
                    target.onChatDenied();
                }
                break;
        }
    }

    private static final class ChatPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a rationale dialog that outlives the fragment does nothing instead of
         * keeping the fragment alive.
         */
        private final WeakReference<FragmentMessage2> messageRef;

        private ChatPermissionRequest(FragmentMessage2 target) {
            this.messageRef = new WeakReference<FragmentMessage2>(target);
        }

        @Override
        public void proceed() {
            FragmentMessage2 target = messageRef.get();
            if (target == null) return;
            target.requestPermissions(ChatPermissionHelper.permissions, 9);
        }

        @Override
        public void cancel() {
            FragmentMessage2 target = messageRef.get();
            if (target == null) return;
            target.onChatDenied();
        }
    }
}
