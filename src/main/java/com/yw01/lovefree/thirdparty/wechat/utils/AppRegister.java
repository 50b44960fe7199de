/*
 * A broadcast receiver that registers the app with the WeChat SDK, using the id a WechatPayManager
 * stored in WechatGlobals.appId. While that id is null or empty, it creates the API but registers
 * nothing.
 */
package com.yw01.lovefree.thirdparty.wechat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 向微信注册
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		if(!TextUtils.isEmpty(WechatGlobals.appId)) {
			api.registerApp(WechatGlobals.appId);
		}
	}
}
