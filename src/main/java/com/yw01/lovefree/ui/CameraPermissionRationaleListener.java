/*
 * Handles a permission rationale dialog's buttons. The positive button continues the held
 * PermissionRequest; any other button leaves the request neither proceeded nor cancelled.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class CameraPermissionRationaleListener implements DialogInterface.OnClickListener {
	final ActivityBase activity;
	final PermissionRequest permissionRequest;

	CameraPermissionRationaleListener(ActivityBase activity, PermissionRequest permissionRequest) {
		this.activity = activity;
		this.permissionRequest = permissionRequest;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				permissionRequest.proceed();
				break;
		}
	}
}
