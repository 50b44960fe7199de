/*
 * Calls proceed on the stored PermissionRequest for the positive button only. Negative and neutral
 * buttons leave the request pending, since neither proceed nor cancel runs.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionRationaleRetryListener implements DialogInterface.OnClickListener {

    private final FragmentAddFriends fragment;
    private final PermissionRequest permissionRequest;

    PermissionRationaleRetryListener(FragmentAddFriends fragment, PermissionRequest permissionRequest) {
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
