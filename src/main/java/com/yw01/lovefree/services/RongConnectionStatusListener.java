/*
 * Receives SDK connection-state changes after registerRongListeners installs it. Being kicked
 * offline by another client goes to the UI handler as message 7 instead of EventBus. Every other
 * non-null status is posted on EventBus as the raw ConnectionStatus object.
 */
package com.yw01.lovefree.services;

import com.yw01.lovefree.ui.ActivityBase;
import com.yw01.lovefree.util.LogUtils;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

class RongConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

    final RongCloudMessageService service;

    RongConnectionStatusListener(RongCloudMessageService service) {
        this.service = service;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        if (connectionStatus == null)
            LogUtils.info(service.logTag, "接收到的状态为空");
        else {
            LogUtils.info(service.logTag, "融云连接状态改变……" + connectionStatus.getMessage());
            if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                LogUtils.info(service.logTag, "被踢下线了……………");
                // If uiHandler is null the kick is only logged, and nothing is posted on EventBus
                // either.
                if (ActivityBase.uiHandler != null) {
                    LogUtils.info(service.logTag, "通知弹出下线通知对话框");
                    ActivityBase.uiHandler.sendEmptyMessage(7);
                }
            } else
                EventBus.getDefault().post(connectionStatus);
        }
    }
}
