package com.yw01.lovefree.services;

import com.yw01.lovefree.thirdparty.rongcloud.MessageEvent;

import io.rong.imlib.RongIMClient;
import io.rong.notification.PushNotificationMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Relays each push notification the Rong IM client delivers by wrapping it in a
 * RECEIVE_PUSH_MESSAGE MessageEvent and posting it on the default EventBus.
 * RongCloudMessageService's own subscriber does not act on this event type.
 */
class ReceivePushMessageListener implements RongIMClient.OnReceivePushMessageListener {

    final RongCloudMessageService service;

    ReceivePushMessageListener(RongCloudMessageService service) {
        this.service = service;
    }

    @Override
    public boolean onReceivePushMessage(PushNotificationMessage message) {
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_TYPE.RECEIVE_PUSH_MESSAGE, message);
        EventBus.getDefault().post(event);
        // Always returns false after posting.
        return false;
    }
}
