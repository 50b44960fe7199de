/*
 * A plain holder that pairs a user ID with its token. With the no-arg constructor, both fields
 * stay null until their setters are called.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

/**
 * Pojo类,包含用户Id和用户token
 */
public class UserToken {

	private String userID;

	private String tokenID;

	public UserToken() {
		super();
	}

	public UserToken(String userID, String tokenID) {
		super();
		this.userID = userID;
		this.tokenID = tokenID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getTokenID() {
		return tokenID;
	}

	public void setTokenID(String tokenID) {
		this.tokenID = tokenID;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
