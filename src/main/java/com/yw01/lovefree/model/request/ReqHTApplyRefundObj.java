/*
 * Request holding four Strings about goods being returned: the order id, express type, delivery
 * time and tracking number. Each is set through its own setter.
 */
package com.yw01.lovefree.model.request;

public class ReqHTApplyRefundObj extends ReqObj
{
	/** 货退订单号 */
	private String htOrderId;

	/** 快递类型 */
	private String express;

	/** 发货时间 */
	private String deliverTime;

	/** 快递单号 */
	private String expressCode;

	public String getHtOrderId()
	{
		return htOrderId;
	}

	public void setHtOrderId(String htOrderId)
	{
		this.htOrderId = htOrderId;
	}

	public String getExpress()
	{
		return express;
	}

	public void setExpress(String express)
	{
		this.express = express;
	}

	public String getDeliverTime()
	{
		return deliverTime;
	}

	public void setDeliverTime(String deliverTime)
	{
		this.deliverTime = deliverTime;
	}

	public String getExpressCode()
	{
		return expressCode;
	}

	public void setExpressCode(String expressCode)
	{
		this.expressCode = expressCode;
	}

}
