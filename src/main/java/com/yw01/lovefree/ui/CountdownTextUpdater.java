/*
 * Sets the pay-password fragment's code button from one countdown value. This must run on the UI
 * thread.
 */
package com.yw01.lovefree.ui;

class CountdownTextUpdater implements Runnable {

    final int remainSeconds;
    final RemainTimeListener owner;

    CountdownTextUpdater(RemainTimeListener owner, int remainSeconds) {
        this.owner = owner;
        this.remainSeconds = remainSeconds;
    }

    @Override
    public void run() {
        // A positive value shows the seconds left. Zero or below restores the button text and
        // enables the button again.
        if(remainSeconds > 0) {
            owner.fragment.getCodeButton.setText("剩余"+remainSeconds+"秒");
        } else {
            owner.fragment.getCodeButton.setText("获取");
            owner.fragment.getCodeButton.setEnabled(true);
        }
    }
}
