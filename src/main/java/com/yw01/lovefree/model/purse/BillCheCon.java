package com.yw01.lovefree.model.purse;

import java.io.Serializable;

/**
 * One day of a checking or consumption month bill (userwallet/listReconciliationsByGroup,
 * listUserConsumptionFlowsByGroup).
 */
public class BillCheCon extends BillBase implements Serializable {

	private long dateTime; // 日期
	private double amount; // 金额
	private String message; // 说明

	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
