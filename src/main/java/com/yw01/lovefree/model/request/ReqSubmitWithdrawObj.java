/*
 * Submits a withdrawal with the same card, amount and source fields as ReqCalcWdMonObj, plus the
 * payment password.
 */
package com.yw01.lovefree.model.request;

/**
 * Parameters of userwallet/createExtractApply.
 */
public class ReqSubmitWithdrawObj extends ReqObj
{

	private String bankId; // 银行卡Id
	/**
	 * Unlike ReqCalcWdMonObj.price, this holds the amount that reaches the card, as the field's
	 * note says.
	 */
	private String price; // 实际到账金额
	private String sourceType; // 4 分润, 5 返现, 6 退款
	private String pwd; // 支付密码, sha256

	public String getBankId()
	{
		return bankId;
	}

	public void setBankId(String bankId)
	{
		this.bankId = bankId;
	}

	public String getPrice()
	{
		return price;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getSourceType()
	{
		return sourceType;
	}

	public void setSourceType(String sourceType)
	{
		this.sourceType = sourceType;
	}

	public String getPwd()
	{
		return pwd;
	}

	public void setPwd(String pwd)
	{
		this.pwd = pwd;
	}
}
