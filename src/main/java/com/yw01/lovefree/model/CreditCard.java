/*
 * Serializable wallet card: id, bank name and card number. It has no holder name, unlike BankInfo.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A bank card bound for the wallet (wallet/getBankList, wallet/bindingBank).
 */
public class CreditCard implements Serializable {

    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long dmId; // 银行卡Id
    private String bankName; // 银行名称
    private String cardNum; // 卡号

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
}
