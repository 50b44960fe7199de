/*
 * Holds the figures for a cash withdrawal: the bank card shown to the user, the tax deduction rate
 * and its link, the payment date, and the two arrival amounts with the day count. Every field is
 * set and read through a plain accessor, with no calculation or validation here. The sourceType
 * field has the same int type as the three WITHDRAW_TYPE constants.
 */
package com.yw01.lovefree.model.response;

import java.io.Serializable;

/**
 * 提取现金计算模型
 * 
 */
public class ResCalcWdMonObj implements Serializable {

	/**
	 * These codes are not BillBase's values: profit is 4 here but TYPE_PRO_BILL is 3, refund is 5
	 * against 4, and return is 6 against 5, so the two sets must not be compared directly.
	 */
	public static final int WITHDRAW_TYPE_PROFIT = 4;
	public static final int WITHDRAW_TYPE_REFUND = 5;
	public static final int WITHDRAW_TYPE_RETURN = 6;

	private String bankName;
    private String tailNumber;
    private String cardholderName;
    /**
     * Kept as a String, so it is shown as received and cannot be used in arithmetic without
     * parsing.
     */
    private String taxDeductionRate;
    private long paymentDate;
    
    /**
     * actualArrival and arrivalAmount are separate values; neither is computed from the other or
     * from the tax rate here.
     */
    private double actualArrival;

    private double arrivalAmount;

    private int arrivalDays;
    
    private int sourceType;
    private String taxRateUrl;

    public double getActualArrival() {
        return actualArrival;
    }

    public String getBankName() {

        return bankName;
    }

    public void setBankName(String bankName) {

        this.bankName = bankName;
    }

    public String getTailNumber() {

        return tailNumber;
    }

    public void setTailNumber(String tailNumber) {

        this.tailNumber = tailNumber;
    }

    public int getSourceType() {

        return sourceType;
    }

    public void setSourceType(int sourceType) {

        this.sourceType = sourceType;
    }

    public void setActualArrival(double actualArrival) {

        this.actualArrival = actualArrival;
    }

    public String getTaxDeductionRate() {
        return taxDeductionRate;
    }

    public void setTaxDeductionRate(String taxDeductionRate) {
        this.taxDeductionRate = taxDeductionRate;
    }

    public double getArrivalAmount() {
        return arrivalAmount;
    }

    public void setArrivalAmount(double arrivalAmount) {
        this.arrivalAmount = arrivalAmount;
    }

    public long getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(long paymentDate) {
        this.paymentDate = paymentDate;
    }

    public int getArrivalDays() {
        return arrivalDays;
    }

    public void setArrivalDays(int arrivalDays) {
        this.arrivalDays = arrivalDays;
    }


    public String getTaxRateUrl() {
        return taxRateUrl;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public void setTaxRateUrl(String taxRateUrl) {

        this.taxRateUrl = taxRateUrl;
    }



    /**
     * Returns Object's default class-name-and-hash text, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
