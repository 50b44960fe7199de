/*
 * Serializable BillBase subclass that adds a long countDate and two double amounts, income and
 * consumption. Each has a plain getter and setter.
 */
package com.yw01.lovefree.model.purse;

import java.io.Serializable;

public class BillConRet extends BillBase implements Serializable
{
	private long countDate;

	/** 收入金额 */
	private double incomeAmount;

	/** 消费金额 */
	private double consumeAmount;

	public long getCountDate()
	{
		return countDate;
	}

	public void setCountDate(long countDate)
	{
		this.countDate = countDate;
	}

	public double getIncomeAmount()
	{
		return incomeAmount;
	}

	public void setIncomeAmount(double incomeAmount)
	{
		this.incomeAmount = incomeAmount;
	}

	public double getConsumeAmount()
	{
		return consumeAmount;
	}

	public void setConsumeAmount(double consumeAmount)
	{
		this.consumeAmount = consumeAmount;
	}

	/**
	 * Returns exactly what BillBase's toString returns. The count date and amounts declared here
	 * are not appended.
	 */
	@Override
	public String toString()
	{
		return super.toString();
	}

}
