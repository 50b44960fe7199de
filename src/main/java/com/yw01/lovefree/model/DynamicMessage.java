/*
 * Serializable notice: an int msgID that tells the kinds apart, a long time and a DynamicData
 * payload.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A dynamic notice (comment or praise) pushed to the user.
 */
public class DynamicMessage implements Serializable {

    private int msgID; // 101 评论, 102 点赞
    private long time;
    /**
     * Stays null until set, so readers must check it first.
     */
    private DynamicData data;

    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public DynamicData getData() {
        return data;
    }

    public void setData(DynamicData data) {
        this.data = data;
    }
}
