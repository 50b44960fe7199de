/*
 * Serializable settings record for one store, holding delivery and meal-box fees, free-delivery
 * and free-box prices, a validity window, a withdrawal window and several integer flags. Every
 * accessor reads or writes its own field directly except getValidityTime, which builds its display
 * string from startTime and endTime each time it is called.
 */
package com.yw01.lovefree.model;

import com.yw01.lovefree.util.TimeDialogUtils;

import java.io.Serializable;

public class StoreInfo implements Serializable {
    private long dmId;

    /** 起送价格 */
    private float sendFee;
    /** 超出配送距离价格 */
    private float sendOutUpFee;
    /** 开始的有效期 */
    private long startTime;
    /** 结束的有效期 */
    private long endTime;
    /** 是否启或停：1 启用，0 停用 */
    private int status = 1;
    /** 商铺类型(结算类型) */
    private long storeType;
    /** 用户id */
    private long userId;
    /** 是否启用外送：1 是，2 否也说堂食 */
    private int isSend;
    /** 是否停业：1 否，2 是 */
    private int isStop;
    /** 有效期界面显示的有效期时间 */
    private String validityTime;
    /** 餐盒费 */
    private float mealFee;
    /** 提现开始时间 */
    private long cBStartTime;
    /** 提现结束时间 */
    private long cBEndTime;
    /** 免费配送价格 */
    private float freeSendFee;
    /** 免费餐盒的价格 */
    private float freeMealFee;

    public StoreInfo() {
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public float getSendFee() {
        return sendFee;
    }

    public void setSendFee(float sendFee) {
        this.sendFee = sendFee;
    }

    public float getSendOutUpFee() {
        return sendOutUpFee;
    }

    public void setSendOutUpFee(float sendOutUpFee) {
        this.sendOutUpFee = sendOutUpFee;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * A new StoreInfo returns 1 here, the enabled value, until setStatus changes it. isSend and
     * isStop start at 0, a value that neither of their field comments lists.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStoreType() {
        return storeType;
    }

    public void setStoreType(long storeType) {
        this.storeType = storeType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getIsStop() {
        return isStop;
    }

    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public String getValidityTime() {
        // Recomputed on every call: startTime and endTime are each formatted with the
        // two-digit-year pattern yy-MM-dd, joined by 至, and written back into the field. Whatever
        // setValidityTime stored is therefore replaced before it is returned, and changing either
        // time changes the next result.
        validityTime = TimeDialogUtils.getFormatTime(startTime, "yy-MM-dd") + "至"
                + TimeDialogUtils.getFormatTime(endTime, "yy-MM-dd");
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        // The stored string stays visible only until the next getValidityTime call overwrites it.
        this.validityTime = validityTime;
    }

    public float getMealFee() {
        return mealFee;
    }

    public void setMealFee(float mealFee) {
        this.mealFee = mealFee;
    }

    /**
     * Accessor names keep the field spelling with a lower-case c, so callers must use
     * getcBStartTime, setcBStartTime and the matching end-time pair exactly as written.
     */
    public long getcBStartTime() {
        return cBStartTime;
    }

    public void setcBStartTime(long cBStartTime) {
        this.cBStartTime = cBStartTime;
    }

    public long getcBEndTime() {
        return cBEndTime;
    }

    public void setcBEndTime(long cBEndTime) {
        this.cBEndTime = cBEndTime;
    }

    public float getFreeSendFee() {
        return freeSendFee;
    }

    public void setFreeSendFee(float freeSendFee) {
        this.freeSendFee = freeSendFee;
    }

    public float getFreeMealFee() {
        return freeMealFee;
    }

    public void setFreeMealFee(float freeMealFee) {
        this.freeMealFee = freeMealFee;
    }

    @Override
    public String toString() {
        // Inherited Object text: the class name and an identity hash, with none of the fee or time
        // fields.
        return super.toString();
    }
}
