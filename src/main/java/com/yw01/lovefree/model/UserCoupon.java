/*
 * Serializable record linking a user to a coupon. It holds the Coupon itself, its code, a User,
 * two int state fields and two long times. Every accessor is a plain field read or write, and
 * toString is the only method that does more.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

public class UserCoupon implements Serializable {

    /** 卡券内容 */
    private Coupon coupon;
    /** 卡券编号 */
    private String couponCode;
    /** 优惠券用户关联id */
    private long dmId;
    /** 优惠券是否有效 */
    private int useState;
    /** 优惠券使用状态 */
    private int useStatus;
    /** 优惠券获取时间 */
    private long haveTime;
    /** 优惠券使用时间 */
    private long useTime;
    /** 优惠券创建者 */
    private User user;

    public UserCoupon() {
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    /**
     * getUseState and getUseStatus read two distinct fields, and each setter writes only its own
     * field, so setting one leaves the other unchanged.
     */
    public int getUseState() {
        return useState;
    }

    public void setUseState(int useState) {
        this.useState = useState;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public long getHaveTime() {
        return haveTime;
    }

    public void setHaveTime(long haveTime) {
        this.haveTime = haveTime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    @Override
    public String toString() {
        // Lists every field, printing useStatus before useState. coupon and user are joined by
        // string concatenation, so their own toString decides how they appear, and a null one
        // prints as null.
        return "UserCoupon{" +
                "coupon=" + coupon +
                ", couponCode='" + couponCode + '\'' +
                ", dmId=" + dmId +
                ", useStatus=" + useStatus +
                ", useState=" + useState +
                ", haveTime=" + haveTime +
                ", useTime=" + useTime +
                ", user=" + user +
                '}';
    }
}
