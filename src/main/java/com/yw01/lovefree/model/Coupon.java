/*
 * Holds one coupon as a plain serializable record: its ids, name and text, validity times, kind,
 * counts, and links to its owner User and its CouponRules. Each field is read and written only
 * through its getter and setter, which store and return the value as given, with no range checks
 * and no derived values. Nothing keeps related fields in step, so callers must set pairs such as
 * userId and user consistently themselves. The type field takes one of the four int constants
 * declared here, and toString builds a one-line dump for logging.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;
import java.util.Arrays;

public class Coupon implements Serializable {
    private long dmId;  //Id
    private String name;  //名称
    private String explainTxt; //说明
    private long startTime; //起始时间
    private long undoTime;
    private long userId;

    public long getUndoTime() {
        return undoTime;
    }

    public void setUndoTime(long undoTime) {
        this.undoTime = undoTime;
    }

    /**
     * Returns the owner object. It is held apart from userId, and neither setter updates the
     * other.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    private long endTime;  //截止日期
    private String measure; //量词(单位)

    /**
     * 优惠类型:
     * COUPON_TYPE_CASH, COUPON_TYPY_FREE, COUPON_TYPE_DISCOUNT, COUPON_TYPE_GIFT
     */
    private int type;
    private int creatNum;  //创建数量
    private int useNum; //使用数量
    private long crtime;

    /**
     * Values for type are 0 cash, 1 free, 2 discount and 3 gift. setType accepts any int, so other
     * numbers pass through unchecked.
     */
    public static final int COUPON_TYPE_CASH = 0;
    public static final int COUPON_TYPY_FREE = 1;
    public static final int COUPON_TYPE_DISCOUNT = 2;
    public static final int COUPON_TYPE_GIFT = 3;

    /**
     * Both setPull and setIsPull write this flag, so the two setters can be used interchangeably.
     */
    private boolean isPull;
    private boolean isFailure;
    /**
     * 发布状态
     */
    private int publishStatus;

    private User user;// 所属用户
    private CouponRules couponRules;
    private int astrictNum;  //限制个数 量

    /**
     * The array is stored and returned by reference, so a caller that changes its elements changes
     * this coupon's notes too.
     */
    private String[] notes;

    public int getPullNum() {
        return pullNum;
    }

    public void setPullNum(int pullNum) {
        this.pullNum = pullNum;
    }

    private int pullNum; // 已领取数量

    public int getUserPullNum() {
        return userPullNum;
    }

    public void setUserPullNum(int userPullNum) {
        this.userPullNum = userPullNum;
    }

    private int userPullNum;// 用户领取数量

    private String rulesString;

    public String getRulesString() {
        return rulesString;
    }

    public void setRulesString(String rulesString) {
        this.rulesString = rulesString;
    }

    /**
     * Read through getSelected rather than an is-prefixed getter.
     */
    private boolean selected;// 是否选中

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExplainTxt() {
        return explainTxt;
    }

    public void setExplainTxt(String explainTxt) {
        this.explainTxt = explainTxt;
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

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCreatNum() {
        return creatNum;
    }

    public void setCreatNum(int creatNum) {
        this.creatNum = creatNum;
    }

    public int getUseNum() {
        return useNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }

    public boolean isPull() {
        return isPull;
    }

    public void setPull(boolean isPull) {
        this.isPull = isPull;
    }

    public void setIsPull(boolean isPull) {
        this.isPull = isPull;
    }

    public boolean isFailure() {
        return isFailure;
    }

    public void setIsFailure(boolean isFailure) {
        this.isFailure = isFailure;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public CouponRules getCouponRules() {
        return couponRules;
    }

    public void setCouponRules(CouponRules couponRules) {
        this.couponRules = couponRules;
    }

    public int getAstrictNum() {
        return astrictNum;
    }

    public void setAstrictNum(int astrictNum) {
        this.astrictNum = astrictNum;
    }

    public String[] getNotes() {
        return notes;
    }

    public void setNotes(String[] notes) {
        this.notes = notes;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A separate field from dmId; nothing in this class links the two.
     */
    private long id;
    private int discount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }


    @Override
    public String toString() {
        // Arrays.toString prints the notes contents, or "null" when notes is unset, and user and
        // couponRules print through their own toString. undoTime, selected, id and discount are
        // left out of the string.
        return "Coupon{" +
                "dmId=" + dmId +
                ", name='" + name + '\'' +
                ", explainTxt='" + explainTxt + '\'' +
                ", startTime=" + startTime +
                ", userId=" + userId +
                ", endTime=" + endTime +
                ", measure='" + measure + '\'' +
                ", type=" + type +
                ", creatNum=" + creatNum +
                ", useNum=" + useNum +
                ", crtime=" + crtime +
                ", isPull=" + isPull +
                ", isFailure=" + isFailure +
                ", publishStatus=" + publishStatus +
                ", user=" + user +
                ", couponRules=" + couponRules +
                ", astrictNum=" + astrictNum +
                ", notes=" + Arrays.toString(notes) +
                ", pullNum=" + pullNum +
                ", userPullNum=" + userPullNum +
                ", rulesString='" + rulesString + '\'' +
                '}';
    }
}
