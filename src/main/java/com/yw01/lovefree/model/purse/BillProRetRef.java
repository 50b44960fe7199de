/*
 * Holds one monthly bill as five plain fields, each with a getter and setter and no checks or
 * derived values, so every amount arrives already computed. It inherits the bill-type constants
 * from BillBase but stores no type of its own.
 */
package com.yw01.lovefree.model.purse;

import java.io.Serializable;

/**
 * 月度账单
 */
public class BillProRetRef extends BillBase implements Serializable {

	//本月返利
	private double balanceAmount;
	//本月消费
	private double consumeAmount;
	//日期时间
	private long countDate;
	//退款/退货
	private double incomeAmount;
	//本月提现
	private double withdrawAmount;

	public double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public double getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(double consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	/**
	 * Returns countDate exactly as set; no date conversion happens here.
	 */
	public long getCountDate() {

		return countDate;
	}

	public void setCountDate(long countDate) {
		this.countDate = countDate;
	}

	public double getIncomeAmount() {
		return incomeAmount;
	}

	public void setIncomeAmount(double incomeAmount) {
		this.incomeAmount = incomeAmount;
	}

	public double getWithdrawAmount() {
		return withdrawAmount;
	}

	public void setWithdrawAmount(double withdrawAmount) {
		this.withdrawAmount = withdrawAmount;
	}
}
