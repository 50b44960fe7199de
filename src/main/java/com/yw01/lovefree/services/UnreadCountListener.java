package com.yw01.lovefree.services;

import com.yw01.lovefree.thirdparty.rongcloud.MessageEvent;
import com.yw01.lovefree.util.LogUtils;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

/**
 * Forwards the SDK's unread count for private conversations, the type registerRongListeners
 * subscribes with, as an UNREAD_COUNT MessageEvent carrying the count, after a debug log under the
 * service's tag.
 */
class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {

    final RongCloudMessageService service;

    UnreadCountListener(RongCloudMessageService service) {
        this.service = service;
    }

    @Override
    public void onMessageIncreased(int unreadCount) {
        LogUtils.debug(service.logTag, "onMessageIncreased:" + unreadCount);
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_TYPE.UNREAD_COUNT, unreadCount);
        EventBus.getDefault().post(event);
    }

}
