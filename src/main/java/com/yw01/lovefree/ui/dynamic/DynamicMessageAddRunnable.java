/*
 * Runnable that records one incoming dynamic message on ActivityDynamicBase: it bumps pageIndex
 * and shows it as the count text, adds the message if it is non-null, and shows the header.
 */
package com.yw01.lovefree.ui.dynamic;

import com.yw01.lovefree.model.DynamicMessage;

class DynamicMessageAddRunnable implements Runnable {
    private final ActivityDynamicBase activity;

    private final DynamicMessage message;

    DynamicMessageAddRunnable(ActivityDynamicBase activity, DynamicMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Pre-increment: a pageIndex of 2 becomes 3 and the text reads 3条消息. The count rises even
        // when message is null and nothing is added.
        activity.setMsgCount(++activity.pageIndex + "条消息");
        if (message != null) {
            activity.messages.add(message);
        }
        activity.setHeaderVisible(true);
    }
}
