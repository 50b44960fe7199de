/*
 * Deletes a conversation both from the Rong IM client and from the fragment's list, then tells the
 * recycler adapter that one item was removed at the conversation's former position.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.util.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class RemoveConversationListener implements View.OnClickListener{
    final ConversationListAdapter adapter;
    final Conversation conversation;
    RemoveConversationListener(ConversationListAdapter adapter,Conversation conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        RongIM.getInstance().getRongIMClient().removeConversation(conversation.getConversationType(), conversation.getTargetId());
        // The index is read before removal, since indexOf would no longer find the conversation
        // afterwards.
        int pos = adapter.fragment.conversations.indexOf(conversation);
        adapter.fragment.conversations.remove(conversation);
        LogUtils.i(adapter.fragment.tag, "删除……………………"+pos+"  "+conversation.getConversationType().getValue());
        adapter.fragment.recyclerView.getAdapter().notifyItemRangeRemoved(pos,1);
    }
}
