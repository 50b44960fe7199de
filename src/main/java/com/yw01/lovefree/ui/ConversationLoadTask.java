package com.yw01.lovefree.ui;

import android.os.AsyncTask;

import com.yw01.lovefree.net.api.ApiClient;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.util.DbHelper;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.RongCloudUtils;
import com.yw01.lovefree.util.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.CommandNotificationMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches private and system conversations off the UI thread for FragmentMessage. Afterwards, on
 * the UI thread, it rebuilds the fragment's list and user cache, asking the server for the users
 * it does not know yet.
 */
class ConversationLoadTask extends AsyncTask<Void, Void, List<Conversation>> {
    final FragmentMessage fragment;

    ConversationLoadTask(FragmentMessage fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingInProgress = true;
    }

    @Override
    protected List<Conversation> doInBackground(Void... params) {
        return RongIM.getInstance().getRongIMClient()
                .getConversationList(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
    }

    @Override
    protected void onPostExecute(List<Conversation> conversationList) {
        fragment.conversations.clear();
        if (conversationList == null) {
            conversationList = new ArrayList<Conversation>();
        }
        StringBuilder ids = new StringBuilder();
        List<Conversation> shown = new ArrayList<Conversation>();
        for (Conversation conversation : conversationList) {
            // Command messages are not chats, so their conversations are left out.
            if (conversation == null || conversation.getLatestMessage() instanceof CommandNotificationMessage) {
                continue;
            }
            shown.add(conversation);
            User user = DbHelper.findUser(conversation.getTargetId());
            if (user != null && !StringUtils.isEmpty(user.getHeadimg()) && !StringUtils.isEmpty(user.getNickname())) {
                fragment.userCache.put("" + user.getDmId(), user);
                RongCloudUtils.getRongCloudUtils().setUserInfoProvider(user);
            } else {
                // Unknown, or cached without head image or nickname: fetched again.
                ids.append(conversation.getTargetId()).append(",");
            }
        }
        fragment.conversations.addAll(shown);
        fragment.loadingInProgress = false;
        if (ids.length() > 0) {
            // Request code 1 is handled as the user list in onNetworkResponse.
            ids.deleteCharAt(ids.length() - 1);
            ApiClient.getHttpUtils().getUsersInfo(ids.toString(), 1, fragment);
        } else {
            fragment.conversationList.setCanLoadMore(false);
            fragment.conversationList.notifyDataSetChanged();
            fragment.conversationList.setRefreshing(false);
            if (fragment.serverTime == 0) {
                ApiClient.getHttpUtils().getServerTime(FragmentMessage.class.getSimpleName(), fragment);
            }
        }
        LogUtils.d(fragment.tag, "conversations: " + shown.size());
    }
}
