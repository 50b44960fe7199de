/*
 * Loads private and system conversations from the Rong IM client off the main thread. Back on the
 * main thread, it rebuilds the fragment's conversation list and user map. Conversations whose
 * latest message is a command notification are dropped. Targets with no cached user, or with a
 * cached user lacking avatar or nickname, are batched into one user-info request; when none are
 * missing, the list is refreshed directly and the server time is fetched if still zero. The
 * fragment's loading flag is raised on the worker thread and lowered once the list is rebuilt.
 */
package com.yw01.lovefree.ui;

import android.os.AsyncTask;

import com.yw01.lovefree.http.HttpUtils;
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

class LoadConversationsTask extends AsyncTask<Void,Void,List<Conversation>>{
    final FragmentMessage2 fragment;
    LoadConversationsTask(FragmentMessage2 fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<Conversation> doInBackground(Void... params) {
        return loadConversations(params);
    }

    @Override
    protected void onPostExecute(List<Conversation> conversations) {
        handleConversations(conversations);
    }
    protected List<Conversation> loadConversations(Void... params){
        // Set on the worker thread; cleared in handleConversations once the new list is in place.
        fragment.loading = true;
        List<Conversation> list  = RongIM.getInstance().getRongIMClient().
                getConversationList(Conversation.ConversationType.PRIVATE,Conversation.ConversationType.SYSTEM);
        return list;
    }
    protected void handleConversations(List<Conversation> conversationList){
        super.onPostExecute(conversationList);
        fragment.conversations.clear();
        fragment.userMap.clear();
        // A null result is treated as no conversations, so the fragment ends with an empty list.
        if(conversationList==null){
            conversationList = new ArrayList<Conversation>();
        }
        StringBuffer ids = new StringBuffer();
        List<Conversation> removeData = new ArrayList<Conversation>();
        for (int i = 0; i < conversationList.size(); i++) {
            Conversation conversation = conversationList.get(i);
            if(conversation==null){
                // The post-decrement keeps the next element from being skipped: removing index 2
                // leaves i at 1, and the loop's increment returns it to 2.
                conversationList.remove(i--);
            }else {
                if(conversation.getLatestMessage() instanceof  CommandNotificationMessage){
                    //命令行消息,移除
                    LogUtils.i(fragment.tag,"检测到命令行消息……");
                    removeData.add(conversation);
                }
                else{
                    LogUtils.i(fragment.tag, "发送人的ID " + conversation.getSenderUserId() + " 接收者 id ： " + conversation.getTargetId());
                    User user = DbHelper.findUser(conversation.getTargetId());
                    if (user != null) {
                        // Cached users lacking an avatar or nickname are fetched again rather than
                        // shown.
                        if (StringUtils.isEmpty(user.getHeadimg()) || StringUtils.isEmpty(user.getNickname())) {
                            ids.append(conversation.getTargetId() + ",");
                        } else {
                            fragment.userMap.put("" + user.getDmId(), user);
                            RongCloudUtils.getRongCloudUtils().setUserInfoProvider(user);
                        }
                    } else {
                        //id不存在
                        ids.append(conversation.getTargetId() + ",");
                    }
                }
            }
        }
        // Command conversations are removed after the loop so the index walk above is not
        // disturbed.
        conversationList.removeAll(removeData);
        fragment.conversations.addAll(conversationList);
        fragment.loading = false;
        if (ids.length() > 0) {
            // Drops the trailing comma, so ids "12,34," becomes "12,34" for getUsersInfo.
            ids.delete(ids.length()-1,ids.length());
            HttpUtils.getHttpUtils().getUsersInfo(ids.toString(), 1, fragment);
        }else{
            fragment.recyclerView.setCanLoadMore(false);
            fragment.recyclerView.notifyDataSetChanged();
            fragment.recyclerView.setRefreshing(false);
            // A zero serverTime triggers a fetch tagged with FragmentMessage2's simple name.
            if (fragment.serverTime == 0) {
                HttpUtils.getHttpUtils().getServerTime(FragmentMessage2.class.getSimpleName(), fragment);
            }
        }
        if(RongIM.getInstance()!=null){
            int count = RongIM.getInstance().getRongIMClient().getTotalUnreadCount();
            LogUtils.d(fragment.tag, "totalUnreadCount:"+count);
        }

    }

}
