/*
 * Groups a Wallet with three lists: monthly summaries, individual Bill entries and per-day
 * WalletLogDay entries. It only stores and returns them, keeping the very list references it is
 * given.
 */
package com.yw01.lovefree.model;

import java.util.List;

public class BillItem {

    /**
     * Starts with a capital W, unlike its sibling fields; the setter's lowercase parameter is a
     * different identifier, so its assignment needs no this.
     */
    private List<BillMonth> WalletLogMonth;
    private Wallet wallet;
    private List<Bill> walletLog;
    private List<WalletLogDay> walletLogDay;

    public List<BillMonth> getWalletLogMonth() {
        return WalletLogMonth;
    }

    public void setWalletLogMonth(List<BillMonth> walletLogMonth) {
        WalletLogMonth = walletLogMonth;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    public List<Bill> getWalletLog() {
        return walletLog;
    }

    public void setWalletLog(List<Bill> walletLog) {
        this.walletLog = walletLog;
    }

    public List<WalletLogDay> getWalletLogDay() {
        return walletLogDay;
    }

    public void setWalletLogDay(List<WalletLogDay> walletLogDay) {
        this.walletLogDay = walletLogDay;
    }

    /**
     * Keeps Object's default text, so the lists' contents are never printed.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
