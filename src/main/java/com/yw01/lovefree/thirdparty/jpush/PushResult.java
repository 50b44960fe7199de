/*
 * Holds the id and msg that PushResponse.getData parses out of a push message's data string.
 */
package com.yw01.lovefree.thirdparty.jpush;

public class PushResult {

	private String id;
	private String msg;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
