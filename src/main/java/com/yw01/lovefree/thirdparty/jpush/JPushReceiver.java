package com.yw01.lovefree.thirdparty.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.yw01.lovefree.util.LogUtils;

/**
 * Receives the JPush broadcasts. Each custom message (its JSON in EXTRA_MESSAGE) is handed to
 * PushManager, which shows it as a notification and reads it aloud; the other JPush actions are
 * only logged.
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtils.d(PushManager.TAG, "onReceive: " + action);
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			PushManager.getInstance().handlerJPushMessage(context, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
			LogUtils.d(PushManager.TAG, "registrationId: " + intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
		}
	}
}
