/*
 * On a message whose what is 7, shows a dialog that cannot be cancelled. It tells the user that
 * the account logged in on another device and offers re-login and exit buttons, which share one
 * LogoutDialogListener.
 */
package com.yw01.lovefree.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;

import com.yw01.lovefree.util.LogUtils;

class KickOfflineHandler implements Handler.Callback {

	final ActivityBase activity;

	KickOfflineHandler(ActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			try {
				// No dialog is built for a finishing activity, and any exception while showing it
				// is logged rather than thrown.
				if (!activity.isFinishing()) {
					LogoutDialogListener listener = new LogoutDialogListener(
							this);
					new AlertDialog.Builder(activity)
							.setTitle("通知")
							.setMessage("检测到账户在其他设备登录，您已被迫下线，是否重新登录？")
							.setPositiveButton("重新登录", listener)
							.setNegativeButton("退出应用", listener)
							.setCancelable(false).show();
				}
			} catch (Exception e) {
				LogUtils.error(activity.simpleClassName, "弹出踢下线对话框出错： "
						+ e.getMessage());
			}
			break;
		}
		// Returning false leaves the message to the Handler's own handleMessage as well.
		return false;
	}
}
