/*
 * Button handler for the order fragment's permission rationale dialog. The positive button calls
 * proceed on the pending PermissionRequest. Any other button does nothing here, so the request is
 * neither proceeded with nor cancelled by this listener.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class OrderPermissionProceedListener implements DialogInterface.OnClickListener {
    final FragmentMainOrder fragment;
    final PermissionRequest request;

    OrderPermissionProceedListener(FragmentMainOrder fragment, PermissionRequest request) {
        this.fragment = fragment;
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
