/*
 * Receives remaining-time updates from TimerService and posts each value to the UI thread as a
 * PwdCountdownRunnable.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.services.TimerService;

class PwdRemainTimeListener implements TimerService.RemainTimeChangeListener{

    final FragmentFindPwd fragment;

    PwdRemainTimeListener(FragmentFindPwd fragmentFindPwd) {
        this.fragment = fragmentFindPwd;
    }

    @Override
    public void onRemainTimeChanged(int remainTime) {
        // Ticks are dropped while the fragment's activity is null, since there is no UI thread to
        // post to.
        if (fragment.activity != null) {
            fragment.activity.runOnUiThread(new PwdCountdownRunnable(this, remainTime));
        }
    }

}
