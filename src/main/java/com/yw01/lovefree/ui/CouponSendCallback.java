/*
 * Receives the result of sending a coupon message; both the success callback and the error
 * callback do nothing.
 */
package com.yw01.lovefree.ui;

import io.rong.imlib.RongIMClient;

class CouponSendCallback extends RongIMClient.SendMessageCallback{

    CouponSendCallback(MessageSendCallback parentCallback){
        this.parentCallback = parentCallback;
    }
    final MessageSendCallback parentCallback;
    @Override
    public void onSuccess(Integer messageId) {
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {

    }
}
