/*
 * Holds just the SMS code the user typed, as a String so leading zeros stay.
 */
package com.yw01.lovefree.model.request;

/**
 * Parameters of userwallet/verificationCode.
 */
public class ReqCheckVerificationCodeObj extends ReqObj
{

	private String code; // 短信验证码

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}
}
