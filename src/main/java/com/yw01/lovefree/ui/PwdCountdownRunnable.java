/*
 * Updates the find-password fragment's auth-code button for one countdown tick;
 * PwdRemainTimeListener runs it on the UI thread.
 */
package com.yw01.lovefree.ui;

class PwdCountdownRunnable implements Runnable {

    final PwdRemainTimeListener listener;
    final int remainTime;

    PwdCountdownRunnable(PwdRemainTimeListener remainTimeListener, int i) {
        this.listener = remainTimeListener;
        this.remainTime = i;
    }

    @Override
    public void run() {
        // A positive value, e.g. 42, puts that number of seconds in the label; 0 or less restores
        // the original label and re-enables the button.
        if (remainTime > 0) {
            listener.fragment.authCodeButton.setText("剩余" + remainTime + "秒");
        } else {
            listener.fragment.authCodeButton.setText("获取");
            listener.fragment.authCodeButton.setEnabled(true);
        }
    }
}
