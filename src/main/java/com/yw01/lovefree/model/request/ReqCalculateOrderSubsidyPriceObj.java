/*
 * Request object carrying an order id and three optional pricing values, all held as Strings.
 * Callers must format any numbers before setting them.
 */
package com.yw01.lovefree.model.request;

/**
 * 获取补贴的计算和金额
 */
public class ReqCalculateOrderSubsidyPriceObj extends ReqObj
{

	private String orderId;

	private String constantKey;
	private String discountPercentByNow;
	private String ductionPrice;

	/**
	 * Leaves all four fields null.
	 */
	public ReqCalculateOrderSubsidyPriceObj()
	{

	}

	/**
	 * Sets only orderId, leaving the three pricing fields null.
	 */
	public ReqCalculateOrderSubsidyPriceObj(String orderId)
	{
		this.orderId = orderId;
	}

	/**
	 * All four parameters are Strings, so swapped arguments still compile and must be checked by
	 * argument order.
	 */
	public ReqCalculateOrderSubsidyPriceObj(String orderId, String constantKey, String discountPercentByNow, String ductionPrice)
	{
		this.orderId = orderId;
		this.constantKey = constantKey;
		this.discountPercentByNow = discountPercentByNow;
		this.ductionPrice = ductionPrice;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public String getConstantKey()
	{
		return constantKey;
	}

	public void setConstantKey(String constantKey)
	{
		this.constantKey = constantKey;
	}

	public String getDiscountPercentByNow()
	{
		return discountPercentByNow;
	}

	public void setDiscountPercentByNow(String discountPercentByNow)
	{
		this.discountPercentByNow = discountPercentByNow;
	}

	public String getDuctionPrice()
	{
		return ductionPrice;
	}

	public void setDuctionPrice(String ductionPrice)
	{
		this.ductionPrice = ductionPrice;
	}

}
