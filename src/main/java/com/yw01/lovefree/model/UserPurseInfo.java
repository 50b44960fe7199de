/*
 * Wallet summary made of doubles for several account balances and subsidy amounts, plus a flag for
 * whether a payment password is set and a help-page address string. Every amount is stored exactly
 * as set. No method adds the parts into totalAmount or totalSubsidyAmount, so code that changes
 * one account figure must set the matching total itself. It does not implement Serializable, so it
 * cannot be passed where that interface is required.
 */
package com.yw01.lovefree.model;

/**
 * 用户钱包信息
 */
public class UserPurseInfo {

    /** 跑腿账户总金额(元) */
    private double runSubTotalAmount;
    /** 房屋维修账户总金额(元) */
    private double reimburseTotalAmount;
    /** 云对账账户总金额(元) */
    private double reconciliationTotalAmount;
    /** 返利账户总金额(元) */
    private double cashBackTotalAmount;
    /** 金币账户总金额(枚) */
    private double goldTotalAmount;
    /** 总资产(元) */
    private double totalAmount;
    /** 提现(元) */
    private double extractTotalAmount;
    /** 积分(枚) */
    private double goodsTotalAmount;
    /** 是否设置交易密码 */
    private boolean hasPayPwd;
    /** 跑跑钱包的问号弹出H5页面的链接 */
    private String questionurl;
    /** 可消费补贴(元) */
    private double consumeTotalAmount;
    /** 海淘补贴(元) */
    private double htsubsidyTotalAmount;
    /** 补贴总额(元) */
    private double totalSubsidyAmount;

    /**
     * All amounts start at 0.0, hasPayPwd at false and questionurl at null.
     */
    public UserPurseInfo() {
    }

    public double getConsumeTotalAmount() {
        return consumeTotalAmount;
    }

    public void setConsumeTotalAmount(double consumeTotalAmount) {
        this.consumeTotalAmount = consumeTotalAmount;
    }

    public double getHtsubsidyTotalAmount() {
        return htsubsidyTotalAmount;
    }

    public void setHtsubsidyTotalAmount(double htsubsidyTotalAmount) {
        this.htsubsidyTotalAmount = htsubsidyTotalAmount;
    }

    /**
     * Read back as stored; it is not computed from consumeTotalAmount and htsubsidyTotalAmount.
     */
    public double getTotalSubsidyAmount() {
        return totalSubsidyAmount;
    }

    public void setTotalSubsidyAmount(double totalSubsidyAmount) {
        this.totalSubsidyAmount = totalSubsidyAmount;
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

    public double getReconciliationTotalAmount() {
        return reconciliationTotalAmount;
    }

    public void setReconciliationTotalAmount(double reconciliationTotalAmount) {
        this.reconciliationTotalAmount = reconciliationTotalAmount;
    }

    public double getCashBackTotalAmount() {
        return cashBackTotalAmount;
    }

    public void setCashBackTotalAmount(double cashBackTotalAmount) {
        this.cashBackTotalAmount = cashBackTotalAmount;
    }

    /**
     * Per the field comments, gold and points are counts rather than yuan even though they share
     * the double type with the money figures. Adding them to yuan figures would mix units.
     */
    public double getGoldTotalAmount() {
        return goldTotalAmount;
    }

    public void setGoldTotalAmount(double goldTotalAmount) {
        this.goldTotalAmount = goldTotalAmount;
    }

    /**
     * Returned as stored; nothing here sums the account fields into it.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getExtractTotalAmount() {
        return extractTotalAmount;
    }

    public void setExtractTotalAmount(double extractTotalAmount) {
        this.extractTotalAmount = extractTotalAmount;
    }

    public double getGoodsTotalAmount() {
        return goodsTotalAmount;
    }

    public void setGoodsTotalAmount(double goodsTotalAmount) {
        this.goodsTotalAmount = goodsTotalAmount;
    }

    /**
     * The getter for hasPayPwd is named isHasPayPwd, paired with the setter setHasPayPwd.
     */
    public boolean isHasPayPwd() {
        return hasPayPwd;
    }

    public void setHasPayPwd(boolean hasPayPwd) {
        this.hasPayPwd = hasPayPwd;
    }

    public String getQuestionurl() {
        return questionurl;
    }

    public void setQuestionurl(String questionurl) {
        this.questionurl = questionurl;
    }

    @Override
    public String toString() {
        // Object's default text, so no amounts appear when this object is printed or logged.
        return super.toString();
    }
}
