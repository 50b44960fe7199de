/*
 * Checks for app updates through Umeng and, based on the online parameter ppsh_update_mode,
 * chooses a normal update prompt or a forced one. update fetches the online config and calls
 * applyUpdateMode, which reads the mode and, in forced mode, asks checkForceUpdate. Forced mode
 * installs dialog, update and download listeners that share this object's updateResponse and
 * progressDialog and the static forceUpdating flag. setListenerDestroy removes those listeners
 * again.
 */
package com.yw01.lovefree.thirdparty.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.yw01.lovefree.R;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.LogUtils;

public class UpdateManager {

	private static final String TAG = UpdateManager.class.getSimpleName();

	private static UpdateManager instance;

	/** 友盟统计与更新 是否停用 */
	private static boolean disabled = false;

	/** 当前是否为强制更新模式 */
	static boolean forceUpdating = true;
	UpdateResponse updateResponse;
	ProgressDialog progressDialog;
	public static UpdateManager getInstance() {
		if (instance == null)
			instance = new UpdateManager();
		return instance;
	}

	public void onPause(android.content.Context context) {
		// forceUpdating starts true, so analytics pause and resume are reported only after
		// applyUpdateMode has chosen normal mode.
		if (context != null && !disabled && !forceUpdating)
			MobclickAgent.onPause(context);
	}

	public void onResume(android.content.Context context) {
		if (context != null && !disabled && !forceUpdating)
			MobclickAgent.onResume(context);
	}

	public void update(android.content.Context context) {
		if (context == null || disabled)
			return;

		UmengUpdateAgent.setUpdateCheckConfig(true);
		UmengUpdateAgent.setUpdateOnlyWifi(false);

		OnlineConfigAgent.getInstance().setDebugMode(true);
		OnlineConfigAgent.getInstance().updateOnlineConfig(context);

		applyUpdateMode(context);
	}

	private void applyUpdateMode(Context context) {
		int mode = getUpdateMode(context);

		switch (mode) {
		case 1: // 普通
			// Normal mode: the SDK shows its own update dialog, and onPause and onResume stop
			// skipping the analytics calls.
			forceUpdating = false;

			UmengUpdateAgent.setUpdateAutoPopup(true);
			UmengUpdateAgent.update(context);
			break;

		case 2: // 强制
			if (checkForceUpdate(context)) {
				forceUpdating = true;

				// Auto popup is off because UpdateListener shows the dialog itself, after
				// appending the must-update text to the log.
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setDialogListener(new UpdateDialogListener(this, context));
				UmengUpdateAgent.setUpdateListener(new UpdateListener(this, context));
				UmengUpdateAgent.setDownloadListener(new DownloadListener2(this, context));
				UmengUpdateAgent.forceUpdate(context);
			} else { // 不在强制更新范围内，降级到普通更新模式
				forceUpdating = false;

				UmengUpdateAgent.setUpdateAutoPopup(true);
				// Clearing the dialog listener stops its buttons from starting the forced download
				// or closing all activities.
				UmengUpdateAgent.setDialogListener(null);
				UmengUpdateAgent.update(context);
			}
			break;
		}
	}

	/**
	 * 获取升级模式<br>
	 * 1-普通更新，2-强制更新
	 */
	public int getUpdateMode(Context context) {
		String updateParam = OnlineConfigAgent.getInstance().getConfigParams(context, "ppsh_update_mode");
		LogUtils.d(TAG, "updateParam:" + updateParam);

		int mode;
		// Any non-empty value selects forced mode, whatever its content; checkForceUpdate then
		// decides whether it applies to this version.
		if (TextUtils.isEmpty(updateParam)) { // 没有配置
			mode = 1; // 普通更新
		} else { // 强制更新
			mode = 2;
		}
		return mode;
	}

	/**
	 * 根据在线参数中配置的版本区间（“@”分隔）或版本列表（含“#”），判断当前版本是否应强制更新
	 */
	public boolean checkForceUpdate(Context context) {
		// Examples with version 12: "10@15" forces an update because the bounds are inclusive,
		// "20#21" forces one because 12 is not listed, and "12#20" does not. A value with neither
		// @ nor # returns false, so applyUpdateMode falls back to normal mode.
		String updateParam = OnlineConfigAgent.getInstance().getConfigParams(context, "ppsh_update_mode");
		float versionCode = AppInfo.getVersionCode();

		if (!TextUtils.isEmpty(updateParam)) {
			if (updateParam.contains("@")) {
				String[] array = updateParam.split("@");
				// Splitting "10@" leaves one part because trailing empty strings are dropped; this
				// is reported and treated as no forced update. "@15" passes this check, but
				// parsing the empty first part then fails.
				if (array.length < 2) {
					CrashReporter.postCatchedException(new IllegalArgumentException("更新参数配置错误 <-> " + updateParam));
					return false;
				}

				try {
					int lowerLimit = Integer.parseInt(array[0]);
					int upperLimit = Integer.parseInt(array[1]);

					// 在有效区间内，应强制更新
					if (versionCode >= lowerLimit && versionCode <= upperLimit) {
						return true;
					}
				} catch (NumberFormatException e) {
					CrashReporter.postCatchedException(new IllegalArgumentException("更新参数配置错误 <-> " + updateParam));
					return false;
				}
			}

			// When the value also holds #, a range that does not contain the version falls through
			// to this list check.
			if (updateParam.contains("#")) {
				// Versions in the list are exempt. The method returns true when the integer text of
				// the version (for example "12" for 12) does not occur anywhere in the
				// parameter.
				return !updateParam.contains("" + (int) versionCode);
			}
		}
		return false;
	}

	public void setListenerDestroy() {
		// Clearing these stops the Umeng agent from keeping listeners that hold the Context given
		// to update.
		UmengUpdateAgent.setUpdateListener(null);
		UmengUpdateAgent.setDownloadListener(null);
		UmengUpdateAgent.setDialogListener(null);
		OnlineConfigAgent.getInstance().removeOnlineConfigListener();
	}

	/**
	 * 展示更新进度
	 */
	final void showProgress(Context context, int percent) {
		// The dialog is built once, with the first Context, and reused afterwards. It cannot be
		// cancelled, so only OnDownloadEnd closes it. ProgressDialog's default maximum of 100
		// makes percent a value from 0 to 100.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getString(R.string.hold_on));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		progressDialog.setProgress(percent);
		if (!progressDialog.isShowing())
			progressDialog.show();
	}
}
