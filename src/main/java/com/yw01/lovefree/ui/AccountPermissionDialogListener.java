/*
 * Dialog click listener that lets a pending runtime-permission request go ahead when the positive
 * button is pressed; every other button leaves the request alone, neither proceeding nor
 * cancelling it.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class AccountPermissionDialogListener implements DialogInterface.OnClickListener{
    final FragmentMyAccountInfo2 fragment;
    final PermissionRequest request;
    AccountPermissionDialogListener(FragmentMyAccountInfo2 fragment, PermissionRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                request.proceed();
                break;
        }
    }
}
