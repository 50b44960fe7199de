/*
 * Serializable record of one bank card: id, bank name, card number and holder name. The getters
 * and setters neither check nor format values.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A bound bank card as userwallet/getMyWalletAndBankCard lists it.
 */
public class BankInfo implements Serializable {

    /**
     * A primitive long, so an id that was never set reads as 0.
     */
    private long dmId; // 银行卡Id
    private String bankName; // 银行名称
    /**
     * Text stored as given, with no masking here, so leading zeros and the full number are kept.
     */
    private String cardNum; // 卡号
    private String cardholderName; // 持卡人

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }
}
