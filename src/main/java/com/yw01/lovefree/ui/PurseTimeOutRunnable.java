/*
 * Posts a TimeOutExitEvent when run. This uses the de.greenrobot EventBus, whose default instance
 * is separate from the org.greenrobot bus used by the other listeners, so subscribers must
 * register on this one.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.model.eventbus.TimeOutExitEvent;

import de.greenrobot.event.EventBus;

class PurseTimeOutRunnable implements Runnable {
    /* package */final FragmentPurse fragment;

    PurseTimeOutRunnable(FragmentPurse fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new TimeOutExitEvent());
    }

}
