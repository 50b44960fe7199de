/*
 * Runs when the delayed retry message arrives and refreshes the chat user info for the target id
 * held by its listener.
 */
package com.yw01.lovefree.ui;

import android.os.Handler;
import android.os.Message;

class HandlerCallback implements Handler.Callback{
    HandlerCallback(UserInfoResponseListener parent){
        this.parent = parent;
    }
    final UserInfoResponseListener parent;
    @Override
    public boolean handleMessage(Message msg) {

        ActivityMessage.refreshChatUserInfo(this.parent.targetId);
        // Returning true tells the Handler that the message has been handled.
        return true;
    }
}
