/*
 * Pairs a text value, cation, with an int payType code. Unlike most models here, it does not
 * implement Serializable.
 */
package com.yw01.lovefree.model;

/**
 * 支付类型模型
 */
public class PayModeType
{
	private String cation;
	private int payType;

	public String getCation()
	{
		return cation;
	}

	public void setCation(String cation)
	{
		this.cation = cation;
	}

	public int getPayType()
	{
		return payType;
	}

	public void setPayType(int payType)
	{
		this.payType = payType;
	}

}
