package com.yw01.lovefree.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.thirdparty.rongcloud.CouponMessage;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.ui.customeview.swipe_layout.SwipeLayout;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.StringUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * 私信列表adapter
 */
class ConversationListAdapter extends PullToRefreshRecyclerView<Conversation>{

    final FragmentMessage2 fragment;
    ConversationListAdapter(FragmentMessage2 fragment, Context context){
        super(context);
        this.fragment = fragment;
    }
    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only positions inside fragment.conversations are bound; any other position is left as it
        // is.
        if(position<fragment.conversations.size()){
            Conversation conversation = fragment.conversations.get(position);
            holder.itemView.setVisibility(View.VISIBLE);
            // userMap is keyed by the user id as a string, so this lookup only finds a user whose
            // dmId string equals the conversation's targetId.
            User user = fragment.userMap.get(""+conversation.getTargetId());
            FragmentMessage2.ConversationHolder h = (FragmentMessage2.ConversationHolder)holder;
            Conversation.ConversationType conversationType = conversation.getConversationType();
            // New listeners on every bind, so a recycled holder always acts on the conversation
            // now at this position.
            RemoveConversationListener removeConversationListener = new RemoveConversationListener(this, conversation);
            h.deleteView.setOnClickListener(removeConversationListener);
            switch (conversationType){
                case PRIVATE:
                    // A private row whose user is not in userMap yet returns here, before the
                    // unread count and latest message are bound.
                    if(user == null){
                        return;
                    }
                    PrivateChatClickListener privateChatClickListener = new PrivateChatClickListener(this, conversation, h);
                    h.itemView.setOnClickListener(privateChatClickListener);
                    h.nicknameView.setText(user.getNickname());
                    // The suffix is appended to the stored head image URL as is.
                    ImageLoader.getInstance().displayImage(user.getHeadimg()+"@150h_150w_0e", h.headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    break;
                case SYSTEM:
                    SystemChatClickListener systemChatClickListener = new SystemChatClickListener(this, conversation, h);
                    h.itemView.setOnClickListener(systemChatClickListener);
                    break;
                default:
                    break;
            }
            if(conversation.getUnreadMessageCount()==0){
                h.unreadCountView.setVisibility(View.GONE);
            }
            else{
                h.unreadCountView.setVisibility(View.VISIBLE);
                h.unreadCountView.setText(conversation.getUnreadMessageCount()+"");
            }
            MessageContent messageContent = conversation.getLatestMessage();
            if(messageContent != null){
                String latestMsg = "";
                // System conversations always show the fixed "system message" label, whatever the
                // latest message type. Message types not listed below leave the text empty.
                if(conversationType.compareTo(Conversation.ConversationType.SYSTEM)==0){
                    latestMsg = "系统消息";
                }else if (messageContent instanceof TextMessage) {
                    latestMsg = ((TextMessage) messageContent).getContent();
                } else if (messageContent instanceof LocationMessage) {
                    latestMsg = "[地图]";
                } else if (messageContent instanceof VoiceMessage) {
                    latestMsg = "[语音]";
                } else if (messageContent instanceof ImageMessage) {
                    latestMsg = "[图片]";
                }else if(messageContent instanceof CouponMessage){
                    latestMsg = "优惠券消息";
                }
                h.lastMessageView.setText(latestMsg);
                // Shows the later of received and sent time. For example, received 1000 and sent
                // 900 gives 1000; received 0 and sent 900 gives 900.
                long time = conversation.getReceivedTime()-conversation.getSentTime()>0?conversation.getReceivedTime():conversation.getSentTime();
                h.receivedTimeView.setText(StringUtils.getOperaTime(fragment.serverTime,time));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_message_item, parent, false);
        SwipeLayout sl = (SwipeLayout) view.findViewById(R.id.swipeLayout);
        sl.setShowMode(SwipeLayout.ShowMode.LayDown);
        sl.setDragEdge(SwipeLayout.DragEdge.Right);
        // ConversationHolder is an inner class of the fragment, so it needs the fragment instance
        // to be created.
        FragmentMessage2.ConversationHolder holder = fragment.new ConversationHolder(view);
        return holder;
    }

    @Override
    public void onRefreshing() {
        // Pull-to-refresh reloads the whole list through the fragment.
        fragment.loadConversations();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public int getBaseItemViewType(int position) {
        // Every row uses the same view type.
        return 0;
    }
}
