package com.yw01.lovefree.ui;

import android.os.Looper;
import android.os.SystemClock;

/**
 * The first automatic submission waits a moment in the background, so the images just uploaded
 * are available to the server, and then submits the authentication on the UI thread.
 */
class RetryTask extends Thread {
    final FragmentPersonScanFaceAuth fragment;

    RetryTask(FragmentPersonScanFaceAuth fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Back on the UI thread: submit, unless the screen has gone in the meantime.
            if (fragment.activity != null) {
                fragment.submitAuth(0);
            }
            return;
        }
        SystemClock.sleep(1500);
        if (fragment.activity != null) {
            fragment.activity.runOnUiThread(this);
        }
    }
}
