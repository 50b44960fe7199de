package com.yw01.lovefree.thirdparty.update;

import android.content.Context;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.yw01.lovefree.ui.ActivityBase;

/**
 * Listener class of Update Dialog button click event.
 */
class UpdateDialogListener implements UmengDialogButtonListener {

	final UpdateManager manager;
	final Context context;
	/**
	 * Handles button clicks on the update dialog that forced mode shows.
	 */
	UpdateDialogListener(UpdateManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	/**
	 * @param status
	 * 		5 starts the download of the update; 6 and 7 close all opened activities
	 */
	@Override
	public void onClick(int status) {
		switch (status) {
		case 5:
			// Downloads the response that UpdateListener stored before it showed the dialog.
			UmengUpdateAgent.downloadedFile(context, manager.updateResponse);
			break;

		// Status 6 and status 7 both close every open activity.
		case 6:
			ActivityBase.closeAllOpenedActivity();
			break;

		case 7:
			ActivityBase.closeAllOpenedActivity();
			break;
		}
	}
}
