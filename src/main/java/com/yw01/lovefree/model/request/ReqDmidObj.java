package com.yw01.lovefree.model.request;

/**
 * A seller id, the parameter of the store review requests.
 */
public class ReqDmidObj extends ReqObj
{

	private String sellerId; // 商家Id

	public String getSellerId()
	{
		return sellerId;
	}

	public void setSellerId(String sellerId)
	{
		this.sellerId = sellerId;
	}
}
