/*
 * Handles the outcome of the RongIM.connect call started by connectRongIM. A rejected token
 * triggers a new server request. Success installs the user-info provider and listeners and logs
 * the elapsed time. Errors are reported only while the network is up.
 */
package com.yw01.lovefree.services;

import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.NetworkUtils;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

class RongConnectCallback extends RongIMClient.ConnectCallback {

    final RongCloudMessageService service;
    final long startTime;

    RongConnectCallback(RongCloudMessageService service,long startTime) {
        this.service = service;
        this.startTime = startTime;
    }

    /**
     * Bypasses the local cache and asks the server; RongTokenCallback saves the reply and connects
     * again.
     */
    @Override
    public void onTokenIncorrect() {
        //Token可能失效，需重新获取Token
        service.requestRongToken();
    }

    @Override
    public void onSuccess(String s) {
        //设置当前用户信息
        RongCloudMessageService.setUserInfo();
        //注册监听
        service.registerRongListeners();
        long endTime = System.currentTimeMillis();
        LogUtils.info(service.logTag, "融云消息连接成功,花费时长： " + (endTime - startTime) + "毫秒");
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // With no network the failure is dropped without posting or logging. The raw ErrorCode is
        // posted on EventBus, not wrapped in a MessageEvent.
        if (NetworkUtils.isNetworkAvaliable()) {
            if (errorCode != null) {
                EventBus.getDefault().post(errorCode);
                CrashReporter.postCatchedException(new Throwable("融云连接失败： " + errorCode.getMessage() + "  " + errorCode.getValue()));
            }
            LogUtils.info(service.logTag, "融云消息连接失败……  " + (errorCode != null ? errorCode.getMessage() : null));
        }
    }
}
