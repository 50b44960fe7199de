/*
 * When a Message arrives, sends it through the RongIM client with the same push content and push
 * data, and hands the outcome to a CouponSendCallback; errors do nothing.
 */
package com.yw01.lovefree.ui;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class MessageSendCallback extends RongIMClient.ResultCallback<Message>{

    MessageSendCallback(ActivityMessage activity){
        this.activity = activity;
    }

    final ActivityMessage activity;
    @Override
    public void onSuccess(Message message) {
        RongIMClient.getInstance().sendMessage(message, "收到一条优惠券消息。", "收到一条优惠券消息。", new CouponSendCallback(this));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
