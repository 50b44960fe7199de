package com.yw01.lovefree.model.response;

import java.io.Serializable;

/**
 * An official HaiTao message to the user (message/getMessageByUserId).
 */
public class ResHTMessageObj implements Serializable {

    private String content;
    private long createTime;
    private int type; // 1 订单消息, 2 退货消息
    private long sourceId; // 订单Id或退货申请Id
    private String orderId; // 订单号

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
