/*
 * Describes one record of a day bill. It extends BillBase like the month-bill row type, and its
 * fields are taken from the reply as is.
 */
package com.yw01.lovefree.model.purse;

import java.io.Serializable;

/**
 * One record of a day bill (BillDay.list, userwallet/listExtractApply).
 */
public class BillDayDetail extends BillBase implements Serializable {

	/**
	 * createOn and predictDate are long time stamps whose unit is not fixed here. As primitives,
	 * both read as 0 when the reply leaves them out.
	 */
	private long createOn; // 创建时间
	private String saleOrdersId; // 订单号
	private String type; // 类型名称
	/**
	 * A double, so summing several records can pick up rounding error before display.
	 */
	private double amount; // 金额
	/**
	 * A bare int with no named values here, so code that shows it must map each code itself.
	 */
	private int status; // 状态
	private int sourceType; // 来源 1-4
	private long predictDate; // 预计到账时间

	public long getCreateOn() {
		return createOn;
	}

	public void setCreateOn(long createOn) {
		this.createOn = createOn;
	}

	public String getSaleOrdersId() {
		return saleOrdersId;
	}

	public void setSaleOrdersId(String saleOrdersId) {
		this.saleOrdersId = saleOrdersId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public long getPredictDate() {
		return predictDate;
	}

	public void setPredictDate(long predictDate) {
		this.predictDate = predictDate;
	}
}
