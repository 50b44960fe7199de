/*
 * Click handler for the call permission rationale dialog on the seller detail page; only the
 * positive button resumes the pending permission request.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class CallPermissionDialogListener implements DialogInterface.OnClickListener {
    final FragmentSellerAccountDetail2 fragment;
    final PermissionRequest request;

    CallPermissionDialogListener(FragmentSellerAccountDetail2 fragment, PermissionRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other buttons do nothing here, so request.cancel() is never called from this listener.
        switch(which) {
            case DialogInterface.BUTTON_POSITIVE:
                request.proceed();
                break;
        }
    }
}
