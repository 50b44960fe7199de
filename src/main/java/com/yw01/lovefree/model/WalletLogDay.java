/*
 * Holds one day's profit summary: the day as text, the number of records, and their money total.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * The profit of one day (wallet/findWalletShowByMonthCount walletLogDay).
 */
public class WalletLogDay implements Serializable {

    private String time; // 日期
    private int count; // 笔数
    /**
     * A float keeps about seven significant digits, so a total such as 123456.78 may not hold its
     * cents exactly. count is not checked against it.
     */
    private float money; // 金额

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
