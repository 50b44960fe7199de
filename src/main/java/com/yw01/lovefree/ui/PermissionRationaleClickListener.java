/*
 * Click handler for the chat permission rationale dialog.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionRationaleClickListener implements DialogInterface.OnClickListener {

    final FragmentPersonAccountDetail2 detail;
    final PermissionRequest request;

    PermissionRationaleClickListener(FragmentPersonAccountDetail2 detail, PermissionRequest request) {
        this.detail = detail;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        // Only the positive button calls proceed. Any other button does nothing, and the request's
        // cancel is never called from here.
        switch (button) {
            case DialogInterface.BUTTON_POSITIVE:
                request.proceed();
                break;
        }
    }
}
