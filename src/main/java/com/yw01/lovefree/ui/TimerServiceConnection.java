/*
 * Binds the pay-password fragment to the timer service.
 */
package com.yw01.lovefree.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yw01.lovefree.services.TimerService;
import com.yw01.lovefree.util.LogUtils;

class TimerServiceConnection implements ServiceConnection {

    final FragmentPayPasswordSendCode fragment;

    TimerServiceConnection(FragmentPayPasswordSendCode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is stored first, then the loading view is hidden, and serviceBound is set
        // last. This way the flag is only true once timerService is usable.
        fragment.timerService = (TimerService.TimerBinder) service;
        LogUtils.error(fragment.tag, "计时器服务绑定成功……");

        if(fragment.activity != null) {
            fragment.activity.showLoadingView(false);
        }

        fragment.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // On disconnect the timer is stopped through the stored binder and the bound flag is
        // cleared.
        fragment.timerService.stopTimerService();
        fragment.serviceBound = false;
    }
}
