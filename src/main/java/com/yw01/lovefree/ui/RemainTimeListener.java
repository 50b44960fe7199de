/*
 * Timer callback for the pay-password code countdown.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.services.TimerService;

class RemainTimeListener implements TimerService.RemainTimeChangeListener {

    final FragmentPayPasswordSendCode fragment;

    RemainTimeListener(FragmentPayPasswordSendCode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRemainTimeChanged(int remainTime) {
        // The button update is posted to the UI thread. Ticks are dropped while the fragment has
        // no activity.
        if(fragment.activity != null) {
            fragment.activity.runOnUiThread(new CountdownTextUpdater(this, remainTime));
        }
    }
}
