/*
 * Serializable wallet log entry holding an amount, a raw numeric type with its message, and times.
 * getBillType folds the raw type into one of three categories by numeric range, and compareTo
 * orders entries newest first by crtime.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

public class Bill implements Serializable, Comparable<Bill> {

    /**
     * These three are the results of getBillType, not raw values of the type field.
     */
    public static final int TYPE_BILL_IN = 1;
    public static final int TYPE_BILL_OUT = 2;
    public static final int TYPE_BILL_FREEZ = 3;

    /**
     * Raw values of the type field; 2 and 3 repeat the values of TYPE_BILL_OUT and
     * TYPE_BILL_FREEZ, so compare these only against getType and the ones above only against
     * getBillType.
     */
    public static final int TYPE_SHARE_BONUS = 2;
    public static final int TYPE_WITHDRAW = 3;
    public static final int TYPE_CONSUMER = 4;
    public static final int TYPE_REFUND = 5;
    public static final int TYPE_GLOD_CASHBACK = 6;

    private String month;
    private long crtime;
    private long dmId;
    private float money;
    private String objNum;
    private int type;
    private String typeMes;
    private long userId;
    private long unfreezeTime;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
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

    public String getObjNum() {
        return objNum;
    }

    public void setObjNum(String objNum) {
        this.objNum = objNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeMes() {
        return typeMes;
    }

    public void setTypeMes(String typeMes) {
        this.typeMes = typeMes;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUnfreezeTime() {
        return unfreezeTime;
    }

    public void setUnfreezeTime(long unfreezeTime) {
        this.unfreezeTime = unfreezeTime;
    }

    /**
     * Ranges are 1 to 19 for income, 20 to 29 for spending and 30 to 39 for frozen; 0, negatives
     * and 40 or more give 0. For example, type 25 returns TYPE_BILL_OUT.
     */
    public int getBillType() { //账单类型(1:收入,2:支出,3:冻结金额)
        if(type > 0 && type < 20) {
            return TYPE_BILL_IN;
        } else if(type > 19 && type < 30) {
            return TYPE_BILL_OUT;
        } else if(type > 29 && type < 40) {
            return TYPE_BILL_FREEZ;
        } else {
            return 0;
        }
    }

    /**
     * Keeps Object's default text, so logs show no field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int compareTo(Bill another) {
        if (another == null || !(another instanceof Bill)) {
            return -1;
        }
        return another.getCrtime() > crtime ? 1 : (another.getCrtime() < crtime ? -1 : 0);
    }

}
