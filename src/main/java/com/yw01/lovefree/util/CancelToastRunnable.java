/*
 * Cancels the toast currently held by the given ToastManager; ToastManager posts this task with a
 * delay to hide its toast.
 */
package com.yw01.lovefree.util;

class CancelToastRunnable implements Runnable {
    CancelToastRunnable(ToastManager parent) {
        this.parent = parent;
    }

    private final ToastManager parent;

    @Override
    public void run() {
        parent.toast.cancel();
    }
}
