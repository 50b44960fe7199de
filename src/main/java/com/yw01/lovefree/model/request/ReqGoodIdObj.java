/*
 * Serializable holder for one long goodId, which reads as 0 until set. Unlike the request classes
 * beside it, it does not extend ReqObj.
 */
package com.yw01.lovefree.model.request;

import java.io.Serializable;

/**
 * 商品id
 */
public class ReqGoodIdObj implements Serializable
{

	private long goodId;

	public long getGoodId()
	{
		return goodId;
	}

	public void setGoodId(long goodId)
	{
		this.goodId = goodId;
	}

}
