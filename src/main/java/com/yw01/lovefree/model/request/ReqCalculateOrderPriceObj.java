/*
 * Names an order and the coupon to apply when asking for its price. The constructor sets both, and
 * the setters allow a later change such as switching coupons.
 */
package com.yw01.lovefree.model.request;

/**
 * Parameters of order/newCalculateOrderPrice.
 */
public class ReqCalculateOrderPriceObj extends ReqObj
{

	private String orderId;
	/**
	 * A String, so the no-coupon case is the text 0 rather than a number.
	 */
	private String couponId; // 所选优惠券Id, 0 表示不用

	public ReqCalculateOrderPriceObj(String orderId, String couponId)
	{
		this.orderId = orderId;
		this.couponId = couponId;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public String getCouponId()
	{
		return couponId;
	}

	public void setCouponId(String couponId)
	{
		this.couponId = couponId;
	}
}
