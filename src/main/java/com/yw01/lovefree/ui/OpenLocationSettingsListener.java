/*
 * Opens the system location source settings screen; if starting it throws, a long toast asks the
 * user to turn location on manually in settings.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class OpenLocationSettingsListener implements View.OnClickListener {
	final FragmentMap map;

	OpenLocationSettingsListener(FragmentMap map) {
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
			this.map.activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this.map.activity, "启动地理位置设置页面失败，请您到设置页面手动开启", Toast.LENGTH_LONG).show();
		}
	}
}
