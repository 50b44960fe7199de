/*
 * Dispatches handler messages for a FragmentBase: message 0 restores the view state and other
 * messages are ignored. Returning false lets the Handler's own handleMessage run as well.
 */
package com.yw01.lovefree.ui;

import android.os.Handler;
import android.os.Message;

class FragmentBaseHandlerCallback implements Handler.Callback {

    private final FragmentBase base;

    FragmentBaseHandlerCallback(FragmentBase base) {
        this.base = base;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                base.restoreViewState();
                break;
            default:
                break;
        }
        return false;
    }
}
