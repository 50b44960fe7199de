/*
 * Carries one or several goods ids in a single comma-joined string, such as 12,34, rather than as
 * a list.
 */
package com.yw01.lovefree.model.request;

/**
 * Parameters of good/queryFailure.
 */
public class ReqGoodsIdObj extends ReqObj
{

	private String goodsId; // 商品Id, 多个以逗号分隔

	public String getGoodsId()
	{
		return goodsId;
	}

	public void setGoodsId(String goodsId)
	{
		this.goodsId = goodsId;
	}
}
