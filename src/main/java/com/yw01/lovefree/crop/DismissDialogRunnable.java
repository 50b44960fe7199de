/*
 * Removes the dialog holder from the activity's lifecycle listeners and dismisses its dialog,
 * skipping the dismiss when the dialog has no window.
 */
package com.yw01.lovefree.crop;

class DismissDialogRunnable implements Runnable {

    final BitmapRotator.DialogHolder holder;
    DismissDialogRunnable(BitmapRotator.DialogHolder holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        holder.activity.removeLifeCycleListener(holder);
        if (holder.dialog.getWindow() != null) {
            holder.dialog.dismiss();
        }
    }
}
