/*
 * Decides whether StoreDetailsActivity may run getChatPermission at once, must first show a
 * rationale, or must ask the system. getChatPermissionWithCheck starts the flow. The activity must
 * pass its permission result to onRequestPermissionsResult, which then calls getChatPermission or
 * onChatDenied. A rationale hands the activity a GetChatPermissionRequest, and its proceed or
 * cancel continues the same flow.
 */
package com.yw01.lovefree.opt.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Chat permission flow of StoreDetailsActivity, as PermissionsDispatcher generates it from the
 * host's @NeedsPermission / @OnShowRationale / @OnPermissionDenied methods.
 */
final class StoreDetailsActivityPermissionsDispatcher {

    /**
     * The six are checked together as one array, so a single refused entry, for example only
     * RECORD_AUDIO, is enough to end in onChatDenied.
     */
    private static final String[] PERMISSION_GETCHATPERMISSION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Used for the request and for the result check, so the two must stay the same.
     */
    private static final int REQUEST_GETCHATPERMISSION = 18;

    private StoreDetailsActivityPermissionsDispatcher() {
    }

    static void getChatPermissionWithCheck(StoreDetailsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCHATPERMISSION)) {
            target.getChatPermission();
        } else {
            // The rationale comes first when the system reports that any of the six should have
            // one; otherwise the system dialog opens straight away.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETCHATPERMISSION)) {
                target.showRationaleForChat(new GetChatPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETCHATPERMISSION, REQUEST_GETCHATPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(StoreDetailsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETCHATPERMISSION:
                // With a target SDK below 23, the current permission state decides the outcome
                // instead of grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCHATPERMISSION)) {
                    target.onChatDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getChatPermission();
                } else {
                    target.onChatDenied();
                }
                break;
            // Request codes other than 18 are ignored here.
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly, so a rationale dialog that is still open does not keep it alive.
     */
    private static final class GetChatPermissionRequest implements PermissionRequest {
        private final WeakReference<StoreDetailsActivity> weakTarget;

        private GetChatPermissionRequest(StoreDetailsActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            StoreDetailsActivity target = weakTarget.get();
            // The activity may already be collected, for example when it closed while the dialog
            // was open; then proceed does nothing.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETCHATPERMISSION, REQUEST_GETCHATPERMISSION);
        }

        @Override
        public void cancel() {
            StoreDetailsActivity target = weakTarget.get();
            if (target == null) return;
            target.onChatDenied();
        }
    }
}
