/*
 * Pairs an order id with the check number printed by the POS terminal so a payment can be
 * confirmed.
 */
package com.yw01.lovefree.model.request;

/**
 * Parameters of posPay/checkOrder.
 */
public class ReqCheckPOSNumberObj extends ReqObj
{

	private String orderId;
	/**
	 * Kept as a String, so leading zeros in the number survive.
	 */
	private String checkNum; // POS 凭条上的校验号

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public String getCheckNum()
	{
		return checkNum;
	}

	public void setCheckNum(String checkNum)
	{
		this.checkNum = checkNum;
	}
}
