/*
 * ReqObj subclass carrying a single orderApplyId String.
 */
package com.yw01.lovefree.model.request;

public class ReqHTRefundObj extends ReqObj
{

	private String orderApplyId;

	public String getOrderApplyId()
	{
		return orderApplyId;
	}

	public void setOrderApplyId(String orderApplyId)
	{
		this.orderApplyId = orderApplyId;
	}

}
