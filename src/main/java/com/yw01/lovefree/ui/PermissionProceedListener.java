/*
 * Button handler for the main fragment's permission rationale dialog. A positive click calls
 * proceed on the pending PermissionRequest, which asks for the permission again. Other buttons
 * leave the request untouched, and the dialog is not dismissed by this listener.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionProceedListener implements DialogInterface.OnClickListener {
    final FragmentMain2 main;
    final PermissionRequest request;

    PermissionProceedListener(FragmentMain2 main, PermissionRequest request) {
        this.main = main;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                request.proceed();
                break;

            default:
                break;
        }
    }
}
