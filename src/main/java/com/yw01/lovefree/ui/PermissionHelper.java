package com.yw01.lovefree.ui;

import android.Manifest;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime permission flow for the album and the camera. Request code 12 means album and 13 means
 * camera; the request, rationale and result paths must use the same codes.
 */
final class PermissionHelper {
    private static final String[] albumPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    /** 申请权限 */
    static void requestAlbum(FragmentRegisterSecond fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), albumPermissions)) {
            fragment.showAlbum();
        } else {
            // 第一次运行权限申请时，shouldShowRequestPermissionRationale 方法返回false；第二次申请此权限时，该方法返回true，此时给用户一个dialog解释本权限的用途。
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), albumPermissions)) {
                // The rationale dialog gets a request object whose proceed re-issues code 12 and
                // whose cancel reports denial.
                fragment.showRationaleForAlbum(new AlbumPermissionRequest(fragment));
            } else {
                fragment.requestPermissions(albumPermissions, 12);
            }
        }
    }

    static void requestCamera(FragmentRegisterSecond fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.showCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), cameraPermissions)) {
                fragment.showRationaleForCamera(new CameraPermissionRequest(fragment));
            } else {
                fragment.requestPermissions(cameraPermissions, 13);
            }
        }
    }

    /** 获得回调的授权状态 */
    static void onRequestPermissionsResult(FragmentRegisterSecond fragment, int requestCode, int[] grantResults) {
        // Codes other than 12 and 13 are ignored.
        switch (requestCode) {
            case 12: {
                // When the app targets an SDK below Android 6.0, the live permission check decides
                // instead of grantResults, and a missing permission ends here as a denial.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), albumPermissions)) {
                    fragment.onAlbumDenied();
                    return;
                }
                // Otherwise the result array decides: the album opens only if every requested
                // permission was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.showAlbum();
                } else {
                    fragment.onAlbumDenied();
                }
                break;
            }
            case 13: {
                // Same rule as for the album: below Android 6.0 the live check decides, and a
                // missing camera permission ends as a denial.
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
         * Held weakly so a pending rationale dialog does not keep the fragment alive; once it is
         * gone, proceed and cancel do nothing.
         */
        private final WeakReference<FragmentRegisterSecond> fragmentRef;

        private AlbumPermissionRequest(FragmentRegisterSecond fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            FragmentRegisterSecond fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(albumPermissions, 12);
            }
        }

        @Override
        public void cancel() {
            FragmentRegisterSecond fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onAlbumDenied();
            }
        }
    }

    private static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly like the album request; proceed re-issues code 13, and cancel reports camera
         * denial only while the fragment exists.
         */
        private final WeakReference<FragmentRegisterSecond> fragmentRef;

        private CameraPermissionRequest(FragmentRegisterSecond fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            FragmentRegisterSecond fragment = fragmentRef.get();
            if (fragment != null) {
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
}
