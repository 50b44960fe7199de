/*
 * Serializable wallet snapshot with float figures for earnings, spending, frozen funds and money,
 * a long point count, a time, and both a User object and a separate userId. The two user fields
 * are set independently, so nothing in this class ties userId to the user object.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

public class Wallet implements Serializable {

    /** 累计收益 */
    private float countEarn;
    /** 累计支出 */
    private float countExpense;
    /** 冻结金额 */
    private float countForzen;
    /** 用户累计消耗的积分 */
    private long gloadNum;
    /** 钱包关联id */
    private long dmId;
    /** 跑腿钱包的钱 */
    private float money;
    /** 钱包更新时间 */
    private long crtime;
    /** 用户 */
    private User user;
    /** 用户id */
    private long userId;

    /**
     * Every field starts at its default: zeros and a null user.
     */
    public Wallet() {
    }

    public float getCountEarn() {
        return countEarn;
    }

    public void setCountEarn(float countEarn) {
        this.countEarn = countEarn;
    }

    public float getCountExpense() {
        return countExpense;
    }

    public void setCountExpense(float countExpense) {
        this.countExpense = countExpense;
    }

    public float getCountForzen() {
        return countForzen;
    }

    public void setCountForzen(float countForzen) {
        this.countForzen = countForzen;
    }

    public long getGloadNum() {
        return gloadNum;
    }

    /**
     * Stored as a long count, unlike the float money fields.
     */
    public void setGloadNum(long gloadNum) {
        this.gloadNum = gloadNum;
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints only the class name and an identity hash.
        return super.toString();
    }
}
