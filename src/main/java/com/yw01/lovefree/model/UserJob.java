/*
 * Serializable record of one application for a category, holding a progress code, an
 * IndustryCatergory, the application time, a link id and a proof-image string, with a plain getter
 * and setter for each of these five.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * 用户请求成为特定行业主播的对象
 */
public class UserJob implements Serializable {

    /** 主播申请进度 */
    private int applyStatus;
    /** 申请分类 */
    private IndustryCatergory category;
    /** 时间 */
    private long applyTime;
    /** 分类关联id */
    private long dmId;
    /** 认证照片 */
    private String jobImg;
    /** 用户状态标记，主要用于标记审核状态 */
    private int status;

    /**
     * applyStatus, applyTime and dmId start at 0, and category and jobImg start at null until set.
     */
    public UserJob() {
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public IndustryCatergory getCategory() {
        return category;
    }

    /**
     * Keeps the passed IndustryCatergory reference as is.
     */
    public void setCategory(IndustryCatergory category) {
        this.category = category;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getJobImg() {
        return jobImg;
    }

    public void setJobImg(String jobImg) {
        this.jobImg = jobImg;
    }
}
