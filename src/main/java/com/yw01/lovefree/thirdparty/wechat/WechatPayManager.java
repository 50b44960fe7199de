/*
 * Turns a WechatParam into a WeChat SDK PayReq and sends it. The constructor creates the IWXAPI,
 * registers the decoded app id and publishes that id in WechatGlobals.appId, where AppRegister
 * reads it. pay() then fills the request from the decoded parameters and sends it.
 */
package com.yw01.lovefree.thirdparty.wechat;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yw01.lovefree.thirdparty.wechat.utils.WechatGlobals;
import com.yw01.lovefree.thirdparty.wechat.utils.WechatParam;

/**
 * 微信支付管理类
 */
public class WechatPayManager {

	private static final String TAG = WechatPayManager.class.getSimpleName();

	private Context context;

	private IWXAPI api;

	private WechatParam param;

	private PayReq payReq;

	public WechatPayManager(Context context, WechatParam param) {
		this.context = context;
		this.param = param;
		api = null;
		api = WXAPIFactory.createWXAPI(this.context, null);
		api.registerApp(param.getDecodeAppId());
		// Shared so that AppRegister can register the same id later. If the param has no appId,
		// null is stored here.
		WechatGlobals.appId = param.getDecodeAppId();
		payReq = new PayReq();
	}

	/**
	 * 入口
	 */
	public void pay(){
		fillPayRequest();
		sendPayRequest();
	}

	/**
	 * 填充调起支付的参数
	 */
	private void fillPayRequest() {

		// Each field comes from a getter on param, and every getDecode getter returns null when
		// its value is empty.
		if (payReq != null) {
			payReq.appId = param.getDecodeAppId();
			payReq.partnerId = param.getDecodePartnerId();
			payReq.prepayId = param.getDecodePrepayId();
			payReq.packageValue = param.getDecodePackageValue();
			payReq.nonceStr = param.getDecodeNoceStr();
			payReq.timeStamp = param.getTimeStamp();
			payReq.sign = param.getDecodeSign();
		}
	}

	/**
	 * 发送支付请求
	 */
	private void sendPayRequest() {
		if (payReq != null) {
			// Registers again just before opening WeChat and sending the filled request.
			api.registerApp(param.getDecodeAppId());
			api.openWXApp();
			api.sendReq(payReq);
		}
	}
}
