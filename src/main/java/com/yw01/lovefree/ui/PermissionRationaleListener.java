/*
 * Rationale dialog listener for the chat permissions. Only the positive button calls proceed,
 * which with ChatPermissionHelper's request asks the system again; other buttons neither proceed
 * nor cancel the request.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionRationaleListener implements DialogInterface.OnClickListener{
    final FragmentMessage2 fragment;
    final PermissionRequest request;
    PermissionRationaleListener(FragmentMessage2 fragment,PermissionRequest request) {
        this.fragment  = fragment;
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
