/*
 * Serializable holder for three double amounts with plain accessors and no calculation between
 * them. The field names match three of the UserPurseInfo fields, but no code here converts between
 * the two classes.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * 分类钱包
 */
public class WalletInfo implements Serializable {

    /** 跑腿账户账单金额 */
    private double runSubTotalAmount;
    /** 房屋维修账户账单金额 */
    private double reimburseTotalAmount;
    /** 返利账户账单金额 */
    private double cashBackTotalAmount;

    /**
     * All three amounts start at 0.0 until set.
     */
    public WalletInfo() {
    }

    public double getRunSubTotalAmount() {
        return runSubTotalAmount;
    }

    public void setRunSubTotalAmount(double runSubTotalAmount) {
        this.runSubTotalAmount = runSubTotalAmount;
    }

    public double getReimburseTotalAmount() {
        return reimburseTotalAmount;
    }

    public void setReimburseTotalAmount(double reimburseTotalAmount) {
        this.reimburseTotalAmount = reimburseTotalAmount;
    }

    public double getCashBackTotalAmount() {
        return cashBackTotalAmount;
    }

    public void setCashBackTotalAmount(double cashBackTotalAmount) {
        this.cashBackTotalAmount = cashBackTotalAmount;
    }

    @Override
    public String toString() {
        // Object's default text: the class name and an identity hash, not the amounts.
        return super.toString();
    }
}
