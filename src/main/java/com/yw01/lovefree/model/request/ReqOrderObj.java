package com.yw01.lovefree.model.request;

/**
 * An order id, the parameter of htOrder/queryOrderGoodsByOrderId.
 */
public class ReqOrderObj extends ReqObj
{

	private String orderId;

	public ReqOrderObj(String orderId)
	{
		this.orderId = orderId;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}
}
