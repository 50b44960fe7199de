/*
 * Runs the runtime permission flow for reading contacts and for the camera on FragmentAddFriends.
 * Each request checks the permission first and calls the feature directly when it is granted.
 * Otherwise it either shows a rationale with a PermissionRequest the user can proceed with or
 * cancel, or asks the system using request code 4 for contacts and 5 for the camera. The fragment
 * has to pass its permission result to onRequestPermissionsResult, which maps the same codes back
 * to the granted or denied callback.
 */
package com.yw01.lovefree.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FriendsPermissionHelper {

    private static final String[] CONTACTS_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS"};

    static void requestContactsWithCheck(FragmentAddFriends target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CONTACTS_PERMISSIONS)) {
            target.showContactsFriends();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CONTACTS_PERMISSIONS)) {
                target.showRationaleForContacts(new ContactsPermissionRequest(target));
            } else {
                // Code 4 has to match the contacts case in onRequestPermissionsResult.
                target.requestPermissions(CONTACTS_PERMISSIONS, 4);
            }
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale does not keep it alive; once it is
     * collected, proceed and cancel do nothing.
     */
    private static final class ContactsPermissionRequest implements PermissionRequest {
        private final WeakReference<FragmentAddFriends> weakTarget;

        private ContactsPermissionRequest(FragmentAddFriends target) {
            weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FragmentAddFriends target = weakTarget.get();
            if (target != null) {
                target.requestPermissions(CONTACTS_PERMISSIONS, 4);
            }
        }

        @Override
        public void cancel() {
            FragmentAddFriends target = weakTarget.get();
            if (target != null) {
                target.onContactsDenied();
            }
        }
    }

    private final static String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    static void requestCameraWithCheck(FragmentAddFriends target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.showCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
                target.showRationaleForCamera(new CameraPermissionRequest(target));
            } else {
                // Code 5 has to match the camera case in onRequestPermissionsResult.
                target.requestPermissions(CAMERA_PERMISSIONS, 5);
            }
        }
    }

    private static final class CameraPermissionRequest implements PermissionRequest {

        private final WeakReference<FragmentAddFriends> weakTarget;

        private CameraPermissionRequest(FragmentAddFriends target) {
            weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FragmentAddFriends target = weakTarget.get();
            if (target != null) target.requestPermissions(CAMERA_PERMISSIONS, 5);
        }

        @Override
        public void cancel() {
            FragmentAddFriends target = weakTarget.get();
            if (target != null) target.onCameraDenied();
        }
    }

    /**
     * Routes a result by request code and ignores unknown codes.
     */
    static void onRequestPermissionsResult(FragmentAddFriends target, final int requestCode, final int[] grantResults) {
        switch (requestCode) {
            case 4:
                // Below target SDK 23 the permission is checked directly instead of relying on
                // grantResults, and a missing permission counts as denied.
                if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23) && ((!PermissionUtils.hasSelfPermissions(target.getActivity(), CONTACTS_PERMISSIONS)))) {
                    target.onContactsDenied();
                    break;
                }

                // Otherwise the grant results decide between showing contacts friends and
                // onContactsDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showContactsFriends();
                } else {
                    target.onContactsDenied();
                }
                break;
            case 5:
                if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23) && ((!PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)))) {
                    target.onCameraDenied();
                    break;
                }

                // Same order as the contacts case: the grant results choose between showCamera and
                // onCameraDenied.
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
}
