/*
 * Connects FragmentFindPwd to TimerService. On connect, the binder is cast to TimerBinder and
 * stored on the fragment for later calls. On disconnect, that stored binder is told to stop the
 * timer service.
 */
package com.yw01.lovefree.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yw01.lovefree.services.TimerService;
import com.yw01.lovefree.util.LogUtils;

class PwdTimerServiceConnection implements ServiceConnection {
    final FragmentFindPwd fragment;

    PwdTimerServiceConnection(FragmentFindPwd fragmentFindPwd) {
        fragment = fragmentFindPwd;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.timerBinder = (TimerService.TimerBinder) service;
        LogUtils.e(fragment.tag, "绑定成功……");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls onServiceDisconnected only after a connection was made, so timerBinder has
        // been set by then.
        fragment.timerBinder.stopTimerService();
    }
}
