/*
 * Hooks outgoing messages. onSend posts a SEND_MESSAGE event before sending and returns the
 * message unchanged, so sending goes ahead as is; onSent posts SENT_MESSAGE afterwards. The error
 * code is not passed on, so subscribers cannot tell failed sends from successful ones by this
 * event.
 */
package com.yw01.lovefree.services;

import com.yw01.lovefree.thirdparty.rongcloud.MessageEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

class SendMessageListener implements RongIM.OnSendMessageListener {

    final RongCloudMessageService service;

    SendMessageListener(RongCloudMessageService service){
        this.service = service;
    }

    @Override
    public Message onSend(Message message) {
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_TYPE.SEND_MESSAGE,message);
        EventBus.getDefault().post(event);
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_TYPE.SENT_MESSAGE,message);
        EventBus.getDefault().post(event);
        return false;
    }

}
