/*
 * Carries the bank card, amount and source of a withdrawal fee calculation. All three are held as
 * strings, so no number formatting or rounding happens here.
 */
package com.yw01.lovefree.model.request;

/**
 * Parameters of userwallet/calcWithdrawals.
 */
public class ReqCalcWdMonObj extends ReqObj
{

	private String bankId; // 银行卡Id
	private String price; // 提现金额
	/**
	 * Text. Only the three noted codes are listed, and nothing here checks the value.
	 */
	private String sourceType; // 4 分润, 5 返现, 6 退款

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
}
