/*
 * Continues a pending permission request when the dialog's positive button is pressed. Other
 * buttons neither proceed with nor cancel the request.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class LibraryPermissionDialogListenerA implements DialogInterface.OnClickListener {

    final ActivityImageLibraryBrowser browser;
    final PermissionRequest permissionRequest;

    LibraryPermissionDialogListenerA(ActivityImageLibraryBrowser browser, PermissionRequest permissionRequest) {
        this.browser = browser;
        this.permissionRequest = permissionRequest;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative or neutral presses fall through the switch, so permissionRequest.cancel is
        // never called from here.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                permissionRequest.proceed();
                break;
        }
    }

}
