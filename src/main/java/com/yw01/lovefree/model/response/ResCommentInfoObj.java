/*
 * Serializable record for one store comment: user tag, creation time, order level, seller and
 * order ids, an order label and its appraisal messages. StoreCommentsFragment also uses an
 * instance as its list header. For the header it fills only mWeekLevel and mTagCount and leaves
 * the comment fields at their defaults.
 */
package com.yw01.lovefree.model.response;

import com.yw01.lovefree.model.AppraisalMsgs;

import java.io.Serializable;
import java.util.List;

public class ResCommentInfoObj implements Serializable {
    private String usertag;
    private long crtime;
    private float orderLevel;
    private String sellerId;
    private List<AppraisalMsgs> appraisalMsgs;
    private String orderId;
    private String orderLabel;
    /**
     * In the header item, holds week scores already scaled by ten and truncated, so a level of 4.5
     * arrives here as 45.
     */
    private List<Integer> mWeekLevel;
    private List<String> mTagCount;

    public String getUsertag() {
        return usertag;
    }

    public void setUsertag(String usertag) {
        this.usertag = usertag;
    }
    public List<AppraisalMsgs> getAppraisalMsgs() {
        return appraisalMsgs;
    }

    public void setAppraisalMsgs(List<AppraisalMsgs> appraisalMsgs) {
        this.appraisalMsgs = appraisalMsgs;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderLabel() {
        return orderLabel;
    }

    public void setOrderLabel(String orderLabel) {
        this.orderLabel = orderLabel;
    }

    public float getOrderLevel() {
        return orderLevel;
    }

    /**
     * Takes an int, which widens into the float field, so a fractional level such as 4.5 cannot be
     * set through this setter.
     */
    public void setOrderLevel(int orderLevel) {
        this.orderLevel = orderLevel;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public List<Integer> getmWeekLevel() {
        return mWeekLevel;
    }

    public void setmWeekLevel(List<Integer> mWeekLevel) {
        this.mWeekLevel = mWeekLevel;
    }

    public List getmTagCount() {
        return mTagCount;
    }

    public void setmTagCount(List mTagCount) {
        this.mTagCount = mTagCount;
    }
}
