/*
 * Payment request holding six Strings: order id, pwd, payment method, constantKey, payment price
 * and deduction price. Values come either from the six-argument constructor or from setters after
 * the no-argument one.
 */
package com.yw01.lovefree.model.request;

public class ReqPaymentObj extends ReqObj
{

	private String orderId;
	/**
	 * Stored and returned as the same String given to the constructor or setter.
	 */
	private String pwd;
	private String paymentMethod;

	private String constantKey;
	private String paymentPrice;
	private String ductionPrice;

	/**
	 * Leaves all six fields null until their setters are called.
	 */
	public ReqPaymentObj()
	{

	}

	/**
	 * Every parameter is a String, so arguments passed in the wrong order still compile. The order
	 * must match this signature.
	 */
	public ReqPaymentObj(String orderId, String pwd, String paymentMethod, String constantKey, String paymentPrice, String ductionPrice)
	{
		this.orderId = orderId;
		this.pwd = pwd;
		this.paymentMethod = paymentMethod;
		this.constantKey = constantKey;
		this.paymentPrice = paymentPrice;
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

	public String getPwd()
	{
		return pwd;
	}

	public void setPwd(String pwd)
	{
		this.pwd = pwd;
	}

	public String getPaymentMethod()
	{
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod)
	{
		this.paymentMethod = paymentMethod;
	}

	public String getConstantKey()
	{
		return constantKey;
	}

	public void setConstantKey(String constantKey)
	{
		this.constantKey = constantKey;
	}

	public String getPaymentPrice()
	{
		return paymentPrice;
	}

	public void setPaymentPrice(String paymentPrice)
	{
		this.paymentPrice = paymentPrice;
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
