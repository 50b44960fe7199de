/*
 * Passes the rationale dialog's positive button (DialogInterface.BUTTON_POSITIVE, -1) to
 * request.proceed, which asks for the permissions again; any other button does nothing here.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class LocationRationaleListener implements DialogInterface.OnClickListener {
	final FragmentMap map;
	final PermissionRequest request;

	LocationRationaleListener(FragmentMap map, PermissionRequest request) {
		this.map = map;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case -1:
			request.proceed();
			break;
		default:
			break;
		}
	}
}
