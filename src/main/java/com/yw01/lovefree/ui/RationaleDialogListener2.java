package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Rationale dialog for the camera permission. The positive button (设置) goes on to the system request;
 * the negative one ends the flow in the host's denied handler.
 */
class RationaleDialogListener2 implements DialogInterface.OnClickListener {
    final FragmentPersonScanIdCardAuth fragment;
    final PermissionRequest request;

    RationaleDialogListener2(FragmentPersonScanIdCardAuth fragment, PermissionRequest request) {
        this.fragment = fragment;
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
