/*
 * Runs the runtime permission flows for the registration and seller detail fragments: album and
 * camera for registration, and six location, storage, camera and audio permissions for chat. Each
 * request method runs the action at once when all permissions are held. Otherwise it shows a
 * rationale with a PermissionRequest when the system says to, or asks with request code 12, 13 or
 * 14. The fragments must pass their permission results to the matching result method, which maps
 * the code back to the action or to the denied callback. The request objects hold the fragments
 * weakly, so a fragment that is gone before the dialog is answered is skipped.
 */
package com.yw01.lovefree.ui;

import android.Manifest;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private static final String[] albumPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Chat goes ahead only when all six of these are held; they are written as literal strings
     * rather than Manifest constants.
     */
    private static final String[] CHAT_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /** 申请权限 */
    static void requestAlbum(FragmentRegisterSecond fragment) {
        // When the permission is already held, no prompt is shown and the album opens directly.
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), albumPermissions)) {
            fragment.showAlbum();
        } else {
            // 第一次运行权限申请时，shouldShowRequestPermissionRationale 方法返回false；第二次申请此权限时，该方法返回true，此时给用户一个dialog解释本权限的用途。
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), albumPermissions)) {
                fragment.showRationaleForAlbum(new AlbumPermissionRequest(fragment));
            } else {
                // Code 12 must match the album case in onRequestPermissionsResult, or the result
                // is ignored.
                fragment.requestPermissions(albumPermissions, 12);
            }
        }
    }

    static void requestCamera(FragmentRegisterSecond fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.showCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), cameraPermissions)) {
                // The rationale receives a request object that can later re-ask with code 13 or
                // report a denial.
                fragment.showRationaleForCamera(new CameraPermissionRequest(fragment));
            } else {
                // Code 13 must match the camera case in onRequestPermissionsResult.
                fragment.requestPermissions(cameraPermissions, 13);
            }
        }
    }

    /** 获得回调的授权状态 */
    static void onRequestPermissionsResult(FragmentRegisterSecond fragment, int requestCode, int[] grantResults) {
        // Codes other than 12 and 13 fall through the switch and do nothing.
        switch (requestCode) {
            case 12: {
                // Below target SDK 23 the grant array is not relied on: the current permission
                // state decides, and a missing permission counts as denied.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), albumPermissions)) {
                    fragment.onAlbumDenied();
                    return;
                }
                // The album opens only when verifyPermissions accepts the grant array; otherwise
                // the fragment gets the denied callback.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.showAlbum();
                } else {
                    fragment.onAlbumDenied();
                }
                break;
            }
            case 13: {
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
                    fragment.onCameraDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.showCamera();
                } else {
                    fragment.onCameraDenied();
                }
                break;
            }
        }
    }

    // 触发权限回调的PermissionRequest实现
    private static final class AlbumPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending rationale does not keep the fragment reachable.
         */
        private final WeakReference<FragmentRegisterSecond> fragmentRef;

        private AlbumPermissionRequest(FragmentRegisterSecond fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            FragmentRegisterSecond fragment = fragmentRef.get();
            if (fragment != null) {
                // Proceeding re-issues request code 12, so the result lands in the album branch.
                fragment.requestPermissions(albumPermissions, 12);
            }
        }

        @Override
        public void cancel() {
            FragmentRegisterSecond fragment = fragmentRef.get();
            if (fragment != null) {
                // Cancel leads to the same denied callback that a refused grant gets.
                fragment.onAlbumDenied();
            }
        }
    }

    private static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<FragmentRegisterSecond> fragmentRef;

        private CameraPermissionRequest(FragmentRegisterSecond fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            FragmentRegisterSecond fragment = fragmentRef.get();
            if (fragment != null) {
                // Re-issues code 13, so the result lands in the camera branch.
                fragment.requestPermissions(cameraPermissions, 13);
            }
        }

        @Override
        public void cancel() {
            FragmentRegisterSecond fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onCameraDenied();
            }
        }
    }


    static void requestChatPermission(FragmentSellerAccountDetail2 target) {
        // All six chat permissions must be held for the chat action to run at once.
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CHAT_PERMISSIONS)) {
            target.getChatPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CHAT_PERMISSIONS)) {
            target.showRationaleForChat(new PermissionHelper.ChatPermissionRequest(target));
        } else {
            // Code 14 must match the case in onChatPermissionResult.
            target.requestPermissions(CHAT_PERMISSIONS, 14);
        }

    }

    static void onChatPermissionResult(FragmentSellerAccountDetail2 target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Unlike the album and camera cases there is no break, so it falls into the empty
            // default, which does nothing.
            case 14:
                // 23 is the same threshold as Build.VERSION_CODES.M used above.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), CHAT_PERMISSIONS)) {
                    target.onChatDenied();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getChatPermission();
                } else {
                    target.onChatDenied();
                }
            default:
        }
    }

    private static final class ChatPermissionRequest implements PermissionRequest {
        /**
         * Held weakly, like the album and camera requests, so a destroyed seller fragment is
         * skipped.
         */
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
