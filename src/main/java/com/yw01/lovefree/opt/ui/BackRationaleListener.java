package com.yw01.lovefree.opt.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class BackRationaleListener implements DialogInterface.OnClickListener {
    final StoreDetailsActivityBack activity;
    final PermissionRequest request;

    BackRationaleListener(StoreDetailsActivityBack activity, PermissionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * The positive button (设置) asks the system for the permissions; the negative one ends the
     * flow in the host's denied handler.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                request.proceed();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                request.cancel();
                break;
        }
    }
}
