/*
 * Holds a push message's code, display message and data string. getData parses the data string as
 * JSON into a new PushResult on each call and returns null when the string is null or empty.
 */
package com.yw01.lovefree.thirdparty.jpush;

import android.text.TextUtils;

import com.yw01.lovefree.util.JsonUtils;

public class PushResponse {


	private String code;

	private String message;

	private String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public PushResult getData() {
		return !TextUtils.isEmpty(data)?JsonUtils.json2Object(data,PushResult.class):null;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
