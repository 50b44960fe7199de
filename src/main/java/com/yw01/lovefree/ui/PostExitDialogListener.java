/*
 * Handles the post screen's exit dialog. The positive button cancels any running upload and closes
 * the activity; the negative button only dismisses the dialog and keeps the activity open.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

class PostExitDialogListener implements DialogInterface.OnClickListener {
	final ActivityPostPhotoAndText2 activity;

	PostExitDialogListener(ActivityPostPhotoAndText2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				if (activity.uploader != null) {
					activity.uploader.cancelUploading();
				}
				dialog.dismiss();
				activity.finish();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
		}
	}
}
