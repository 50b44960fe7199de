/*
 * Tracks the register fragment's binding to TimerService. On connect it stores the binder and sets
 * serviceBound; on disconnect it stops the timer through the stored binder and clears the flag.
 */
package com.yw01.lovefree.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yw01.lovefree.services.TimerService;
import com.yw01.lovefree.util.LogUtils;

class RegisterServiceConnection implements ServiceConnection {
    final FragmentRegister fragment;

    RegisterServiceConnection(FragmentRegister fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.timerService = (TimerService.TimerBinder) service;
        LogUtils.e(fragment.tag, "绑定成功……");
        fragment.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls onServiceDisconnected only after a connection was made, so timerService
        // has already been set by onServiceConnected.
        fragment.timerService.stopTimerService();
        fragment.serviceBound = false;
    }

}
