/*
 * Receives the outcome of the JPush alias request made by PushManager.setAlias. It logs the
 * response code, alias and tags, then success for code 0 and failure for any other code.
 */
package com.yw01.lovefree.thirdparty.jpush;

import cn.jpush.android.api.TagAliasCallback;

import com.yw01.lovefree.util.LogUtils;

import java.util.Set;

class AliasCallback implements TagAliasCallback {

	final PushManager manager;

	AliasCallback(PushManager pushManager) {
		manager = pushManager;
	}

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		LogUtils.d(PushManager.TAG, "gotResult===i:" + responseCode);
		LogUtils.d(PushManager.TAG, "gotResult===s:" + alias);
		LogUtils.d(PushManager.TAG, "gotResult===set:" + tags);
		if (responseCode == 0) {
			LogUtils.i(PushManager.TAG, "JPush别名设置成功");
		} else {
			LogUtils.i(PushManager.TAG, "JPush别名设置失败");
		}
	}
}
