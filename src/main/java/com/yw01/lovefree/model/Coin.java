/*
 * Gold-coin log entry that mirrors the Bill fields but records an integer gloadNum instead of a
 * money amount. It is not Serializable and defines no ordering. getBillType uses the same ranges
 * as Bill and returns Bill's category constants.
 */
package com.yw01.lovefree.model;

public class Coin {

    private long crtime;
    private long dmId;
    private String month;
    private String objnum;
    private int type;
    private String typeMes;
    private long userId;
    /**
     * Whole-number amount of this entry, in place of Bill's float money.
     */
    private int gloadNum;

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

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getObjnum() {
        return objnum;
    }

    public void setObjnum(String objnum) {
        this.objnum = objnum;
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

    public int getGloadNum() {
        return gloadNum;
    }

    public void setGloadNum(int gloadNum) {
        this.gloadNum = gloadNum;
    }

    /**
     * Same ranges as Bill.getBillType, so the two must be changed together to keep bills and coins
     * grouped alike. For example, type 35 returns Bill.TYPE_BILL_FREEZ, and 0 or 40 and above
     * returns 0.
     */
    public int getBillType() { //账单类型(1:收入,2:支出,3:冻结金额)
        if(type > 0 && type < 20) {
            return Bill.TYPE_BILL_IN;
        } else if(type > 19 && type < 30) {
            return Bill.TYPE_BILL_OUT;
        } else if(type > 29 && type < 40) {
            return Bill.TYPE_BILL_FREEZ;
        } else {
            return 0;
        }
    }

    /**
     * Keeps Object's default text.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
