package com.yw01.lovefree.model.response;

import com.yw01.lovefree.model.BankInfo;
import com.yw01.lovefree.model.WalletInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The wallet and bound bank cards of the user (userwallet/getMyWalletAndBankCard).
 */
public class ResWalletBankCardObj implements Serializable {

    private List<BankInfo> bankList; // 绑定的银行卡
    private WalletInfo wallet;

    public List<BankInfo> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankInfo> bankList) {
        this.bankList = bankList;
    }

    public WalletInfo getWallet() {
        return wallet;
    }

    public void setWallet(WalletInfo wallet) {
        this.wallet = wallet;
    }
}
