/*
 * Two long counters for a dynamic, read and written as given. An unset count reads as 0.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * Praise and comment counts of a dynamic (UserDynamic.dynamicCount).
 */
public class DynamicCount implements Serializable {

    /**
     * Stored as long, so counts above 2,147,483,647 do not overflow.
     */
    private long praiseCount; // 点赞数
    private long commentCount; // 评论数

    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }
}
