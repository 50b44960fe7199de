/*
 * Click handler for a private conversation row. It records the tapped conversation and its view
 * holder on the fragment, then starts the chat permission check, so both fields are in place
 * before the permission flow calls back into the fragment.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import io.rong.imlib.model.Conversation;

class PrivateChatClickListener implements View.OnClickListener{
    final ConversationListAdapter adapter;
    final Conversation conversation;
    final FragmentMessage2.ConversationHolder holder;
    PrivateChatClickListener(ConversationListAdapter adapter,Conversation conversation,FragmentMessage2.ConversationHolder holder) {
        this.adapter = adapter;
        this.conversation= conversation;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.currentConversation = conversation;
        adapter.fragment.holder = holder;
        ChatPermissionHelper.requestChatPermission(adapter.fragment);
    }
}
