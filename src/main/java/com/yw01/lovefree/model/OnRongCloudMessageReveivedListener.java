/*
 * Single callback taking a Rong IM Message and an int named left.
 */
package com.yw01.lovefree.model;

import io.rong.imlib.model.Message;

/**
 * 融云收到消息回调接口
 */
public interface OnRongCloudMessageReveivedListener {
    public void onReceived(Message message,int left);
}
