/*
 * Answers the splash screen's rationale dialog. Positive continues the pending permission request.
 * Negative closes the dialog and finishes the hosting activity, so the app goes no further without
 * the permissions.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class SplashPermissionDialogListener implements DialogInterface.OnClickListener {

    final FragmentSplash splashFragment;
    final PermissionRequest permissionRequest;

    SplashPermissionDialogListener(FragmentSplash splashFragment, PermissionRequest permissionRequest) {
        this.splashFragment = splashFragment;
        this.permissionRequest = permissionRequest;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                permissionRequest.proceed();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // If the fragment has no activity, a negative press does nothing at all, not even
                // dismissing the dialog.
                if (null != splashFragment.activity) {
                    dialog.dismiss();
                    splashFragment.activity.finish();
                }
                break;
        }
    }

}
