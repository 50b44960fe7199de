package com.yw01.lovefree.thirdparty.update;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Listener class of update interface, used to know the flow of update.
 */
class UpdateListener implements UmengUpdateListener {

	final UpdateManager manager;
	final Context context;
	UpdateListener(UpdateManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

    /**
     * @param updateStatus
     *      update status code, 0 means an update was found
     * @param updateInfo
     *      the update information
     */
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// The response is stored for every status, not only 0, so a later result replaces an
		// earlier one.
		manager.updateResponse = updateInfo;

		switch (updateStatus) {
		case 0: // has update
			// Auto popup is off in forced mode. The warning is appended to the update log here,
			// before this listener shows the dialog itself.
			if (UpdateManager.forceUpdating) {
				String log = manager.updateResponse.updateLog + "\n\n" + "您的版本过低,必须更新版本哦!";
				manager.updateResponse.updateLog = log;
			}
			UmengUpdateAgent.showUpdateDialog(context, updateInfo);
			break;

		default:
			break;
		}
	}
}
