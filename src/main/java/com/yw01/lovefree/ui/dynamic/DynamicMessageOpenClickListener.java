/*
 * Click listener that hands the collected messages to ActivityDynamicMessage and resets the unread
 * state. It sets pageIndex to 0, sends the list as a Serializable extra, then clears it and hides
 * the header.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class DynamicMessageOpenClickListener implements View.OnClickListener {
    private final ActivityDynamicBase activity;

    DynamicMessageOpenClickListener(ActivityDynamicBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pageIndex = 0;
        Intent intent = new Intent(activity.context, ActivityDynamicMessage.class);
        intent.putExtra("DynamicMessage", (Serializable) activity.messages);
        activity.startActivity(intent);
        // The list is cleared only after startActivity. With pageIndex back at 0, the next
        // DynamicMessageAddRunnable shows a count of 1.
        activity.messages.clear();
        activity.setHeaderVisible(false);
    }
}
