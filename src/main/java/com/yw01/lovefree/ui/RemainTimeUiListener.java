/*
 * Passes countdown ticks from the timer service to the registration fragment's button, posting
 * each tick to the UI thread.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.services.TimerService;

class RemainTimeUiListener implements TimerService.RemainTimeChangeListener {
    final FragmentRegister register;
    RemainTimeUiListener(FragmentRegister register) {
        this.register = register;
    }

    @Override
    public void onRemainTimeChanged(int seconds) {
        // Ticks that arrive while the fragment has no activity are dropped.
        if (register.activity != null) {
            register.activity.runOnUiThread(new RemainTimeRunnable(this, seconds));
        }
    }
}
