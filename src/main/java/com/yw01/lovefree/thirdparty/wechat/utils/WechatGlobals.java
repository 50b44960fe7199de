/*
 * Process-wide static values; WechatPayManager writes appId and AppRegister reads it.
 */
package com.yw01.lovefree.thirdparty.wechat.utils;

/**
 * 微信全局变量
 */
public class WechatGlobals {

	public static String appId;

	public static int loginState = 0;

	public static long lastSyncTime = 0;

	public static long lastUpdateTime = 0;
}
