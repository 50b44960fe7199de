/*
 * Handles the rationale dialog for a permission. The positive button calls proceed on the pending
 * PermissionRequest. Other buttons do nothing here, and cancel is not called.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionRationaleDialogListener implements DialogInterface.OnClickListener {

    private final FragmentAddFriends fragment;
    private final PermissionRequest permissionRequest;

    PermissionRationaleDialogListener(FragmentAddFriends fragment, PermissionRequest permissionRequest) {
        this.fragment = fragment;
        this.permissionRequest = permissionRequest;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                permissionRequest.proceed();
                break;
            default:
                break;
        }
    }
}
