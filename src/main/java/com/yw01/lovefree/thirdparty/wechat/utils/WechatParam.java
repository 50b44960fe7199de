/*
 * Holds the WeChat pay parameters as strings, in the form in which they were set. Each plain
 * getter returns its stored value. Each getDecode getter passes a non-empty value through
 * KeyDecoder.decode and returns null for a null or empty one. WechatPayManager reads these getters
 * when it registers the app and fills its PayReq. The class is Serializable, so every field must
 * keep a serializable type.
 */
package com.yw01.lovefree.thirdparty.wechat.utils;

import android.text.TextUtils;

import com.yw01.lovefree.util.codec.KeyDecoder;

import java.io.Serializable;

/**
 * 微信支付参数类
 */
public class WechatParam implements Serializable {

	/**
	 * The setters store values exactly as given; only the getDecode methods transform them.
	 */
	private String appId;

	private String partnerId;

	private String prepayId;

	private String packageValue;

	private String nonceStr;

	private String timeStamp;

	private String sign;

	public WechatParam() {
		super();
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * Example: if appId is null or "", this returns null and KeyDecoder is never called; any other
	 * value returns KeyDecoder.decode(appId). Every other getDecode method follows the same rule
	 * for its own field.
	 */
	public String getDecodeAppId() {
		if(!TextUtils.isEmpty(appId)) {
			return KeyDecoder.decode(appId);
		}
		return null;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getDecodePartnerId() {
		if(!TextUtils.isEmpty(partnerId)) {
			return KeyDecoder.decode(partnerId);
		}
		return null;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getDecodePrepayId() {
		if(!TextUtils.isEmpty(prepayId)) {
			return KeyDecoder.decode(prepayId);
		}
		return null;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getDecodePackageValue() {
		if(!TextUtils.isEmpty(packageValue)) {
			return KeyDecoder.decode(packageValue);
		}
		return null;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	/**
	 * This is the decoding getter for nonceStr; WechatPayManager calls it under this name.
	 */
	public String getDecodeNoceStr() {
		if(!TextUtils.isEmpty(nonceStr)) {
			return KeyDecoder.decode(nonceStr);
		}
		return null;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getDecodeTimestamp() {
		if(!TextUtils.isEmpty(timeStamp)) {
			return KeyDecoder.decode(timeStamp);
		}
		return null;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getDecodeSign() {
		if(!TextUtils.isEmpty(sign)) {
			return KeyDecoder.decode(sign);
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
