package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Rationale dialog for the camera permission. The positive button (设置) goes on to the system request;
 * the negative one ends the flow in the host's denied handler.
 */
class CameraPermissionListener implements DialogInterface.OnClickListener {
    final ActivityPostPhotoAndText host;
    final PermissionRequest request;

    CameraPermissionListener(ActivityPostPhotoAndText host, PermissionRequest request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                request.proceed();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                request.cancel();
                break;
        }
    }
}
