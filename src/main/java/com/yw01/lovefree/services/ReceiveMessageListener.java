package com.yw01.lovefree.services;

import com.yw01.lovefree.thirdparty.rongcloud.MessageEvent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * Relays each message the Rong IM client delivers by wrapping it in a RECEIVE_MESSAGE MessageEvent
 * and posting it on the default EventBus. RongCloudMessageService's own subscriber does not act on
 * this event type.
 */
class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    final RongCloudMessageService service;

    ReceiveMessageListener(RongCloudMessageService service) {
        this.service = service;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_TYPE.RECEIVE_MESSAGE, message);
        EventBus.getDefault().post(event);
        // Always returns false after posting, whatever the second argument is.
        return false;
    }

}
