/*
 * Click handler for a system conversation row. It opens the system chat for the row's target,
 * hides the row's unread badge and asks the fragment to reload its conversation list.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.util.RongCloudUtils;

import io.rong.imlib.model.Conversation;

class SystemChatClickListener implements View.OnClickListener{
    final ConversationListAdapter adapter;
    final Conversation conversation;
    final FragmentMessage2.ConversationHolder holder;
    SystemChatClickListener(ConversationListAdapter adapter,Conversation conversation,FragmentMessage2.ConversationHolder holder) {
        this.adapter = adapter;
        this.conversation= conversation;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        RongCloudUtils.getRongCloudUtils().startSystemChat(adapter.fragment.activity, conversation.getTargetId());
        // The badge is hidden at once rather than waiting for the reload to rebuild the row.
        holder.unreadCountView.setVisibility(View.GONE);
        adapter.fragment.loadConversations();
    }
}
