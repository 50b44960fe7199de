/*
 * Shows one countdown tick on the registration fragment's auth code button; it is posted to the UI
 * thread.
 */
package com.yw01.lovefree.ui;

class RemainTimeRunnable implements Runnable {
    final RemainTimeUiListener owner;
    final int remainSeconds;

    RemainTimeRunnable(RemainTimeUiListener owner, int remainSeconds) {
        this.owner = owner;
        this.remainSeconds = remainSeconds;
    }

    @Override
    public void run() {
        // A positive count shows the remaining time, for example 30 gives 剩余30秒. Zero or below
        // restores the label and re-enables the button.
        if (remainSeconds > 0) {
            owner.register.authCodeButton.setText("剩余" + remainSeconds + "秒");
        } else {
            owner.register.authCodeButton.setText("获取");
            owner.register.authCodeButton.setEnabled(true);
        }
    }
}
