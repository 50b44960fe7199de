/*
 * Shows the chat conversation list in a swipeable pull-to-refresh list and reloads it when the
 * fragment resumes, when an EventBus message event reports a received or sent message, and after
 * the IM connection reports CONNECTED. loadConversations starts a LoadConversationsTask only while
 * the RongIM client exists. Otherwise it just stops the refresh indicator. Network responses of
 * type 1 fill userMap and save the returned users, then ask once for the server time, which comes
 * back as type 10 and triggers another redraw. Chat permission results are forwarded to
 * ChatPermissionHelper, and getChatPermission opens a private chat for currentConversation.
 */
package com.yw01.lovefree.ui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.services.RongCloudMessageService;
import com.yw01.lovefree.thirdparty.rongcloud.MessageEvent;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.ui.customeview.swipe_layout.Attributes;
import com.yw01.lovefree.ui.customeview.swipe_layout.SwipeLayout;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.NetworkUtils;
import com.yw01.lovefree.util.RongCloudUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.ToastManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.PermissionRequest;

/**
 * 消息
 */
public class FragmentMessage2 extends FragmentBase implements Handler.Callback {

    /**
     * Built once in captureViewState; it is both the list view and its adapter, so data changes
     * are shown by calling notifyDataSetChanged on it.
     */
    PullToRefreshRecyclerView<Conversation> recyclerView;
    /**
     * Taken from recyclerView.getDatas() when the list is built and null before that;
     * onEventMainThread skips reloads while it is null.
     */
    List<Conversation> conversations;
    /**
     * loadConversations starts work only while this is false.
     */
    boolean loading;
    /**
     * Users keyed by the string form of their dmId, e.g. dmId 42 is stored under "42".
     */
    Map<String,User> userMap = new HashMap<>();
    /**
     * Zero means the server time has not been received yet; a type 1 response requests it only in
     * that case, and a type 10 response sets it.
     */
    long serverTime;

    private final int viewType = 1;
    /**
     * getChatPermission opens a chat only when both this and holder are non-null.
     */
    Conversation currentConversation;
    ConversationHolder holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here (false) because the caller adds the returned view to the container.
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check avoids registering the same subscriber twice, which greenrobot EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The list must exist before loadConversations runs, because that method calls
        // recyclerView directly when the IM client is unavailable.
        captureViewState();
        Handler handler = new Handler();
        loadConversations();
    }

    private void captureViewState() {
        // The container that receives the list; it is looked up on every call but used only when
        // the list is first built.
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.framentMessageContainer);

        // Builds the list only once, so later calls such as the one after reconnecting leave an
        // existing list and its data in place.
        if (recyclerView == null) {
            recyclerView = new ConversationListAdapter(this, activity);
            // Multiple mode lets more than one row stay swiped open at a time; swipeLayout is the
            // row view id that swipes.
            recyclerView.setSwipeAdapter(Attributes.Mode.Multiple, R.id.swipeLayout);
            // The conversation list has no paging, so load-more is turned off.
            recyclerView.setCanLoadMore(false);
            conversations = recyclerView.getDatas();
            recyclerView.notifyDataSetChanged();
            layout.addView(recyclerView);
        }
    }

    /**
     * Holds the views of one conversation row: avatar, nickname, last message, delete button,
     * unread badge and received time.
     */
    class ConversationHolder extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        ImageView headImageView;
        TextView nicknameView, lastMessageView, deleteView, unreadCountView, receivedTimeView;

        public ConversationHolder(View itemView) {
            super(itemView);
            itemView.setVisibility(View.INVISIBLE);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);
            headImageView = (ImageView) itemView.findViewById(R.id.headImageView);
            nicknameView = (TextView) itemView.findViewById(R.id.nicknameView);
            lastMessageView = (TextView) itemView.findViewById(R.id.lastMessageView);
            deleteView = (TextView) itemView.findViewById(R.id.deleteView);
            unreadCountView = (TextView) itemView.findViewById(R.id.unreadMessageCountView);
            receivedTimeView = (TextView) itemView.findViewById(R.id.messageReceivedTimeView);
        }

    }

    /**
     * Opens a private chat with the current conversation's target id and hides that row's unread
     * badge. Nothing happens if either the conversation or the row holder is null.
     */
    public void getChatPermission() {
        if (currentConversation != null && holder != null) {
            RongCloudUtils.getRongCloudUtils().startPrivateChat(activity, currentConversation.getTargetId());
            holder.unreadCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the user, with a settings/cancel dialog, to grant the chat permissions; the pending
     * request is handed to PermissionRationaleListener. If the fragment has no activity, no dialog
     * is shown.
     */
    public void showRationaleForChat(PermissionRequest request) {
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_location_store_camera_audio_permission),
                    new PermissionRationaleListener(this, request));
        }
    }

    /**
     * Shown when the permissions are denied; it tells the user which permissions chat needs.
     */
    public void onChatDenied() {
        ToastManager.getInstance().showDialog(activity, getString(R.string.denied_location_store_camera_audio));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ChatPermissionHelper matches the request code and grant results and calls back into this
        // fragment.
        ChatPermissionHelper.onChatPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while the fragment is visible and its toolbar state exists; the list reload
        // also needs the list to be built, since loadConversations uses recyclerView.
        if (!isHidden() && toolbarState != null) {
            setToolbar();
            activity.setOnBackPressedListener(this);
            if (recyclerView != null) {
                loadConversations();
            }
        }
    }

    @Override
    public void setToolbar() {
        RongIMClient.ConnectionStatusListener.ConnectionStatus currentConnectionStatus = RongCloudMessageService.getRCConnectionStatus();
        NetworkInfo.State state = NetworkUtils.getConnectivityStatus(activity);
        if (currentConnectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                && state == NetworkInfo.State.CONNECTED) {
        }
        // A title-only bar: no menu, shadow or back button, with the message title; the fields
        // must be set before super.setToolbar applies them.
        toolbarState.visible = true;
        toolbarState.showMenu = false;
        toolbarState.showShadow = false;
        toolbarState.showBack = false;
        toolbarState.showTitleBar = true;
        toolbarState.menuType = 0;
        toolbarState.title = getString(R.string.message);
        activity.setOnBackPressedListener(this);
        super.setToolbar();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            MessageEvent.EVENT_TYPE eventType = event.getEventType();
            switch (eventType) {
                case RECEIVE_MESSAGE:
                case SENT_MESSAGE:
                    if (conversations != null) {
                        loadConversations();
                    }
                    break;
                default:
                    break;
            }
            LogUtils.info(tag, "融云消息事件： " + eventType);
        }
    }

    @Subscribe
    public void onEventMainThread(RongIMClient.ConnectionStatusListener.ConnectionStatus event) {
        if (event != null) {
            LogUtils.info("network", event.getMessage());
            switch (event) {
                case CONNECTED:
                    restoreViewState();
                    captureViewState();
                    if (activity != null) {
                        activity.showWarningView(false, null);
                    }
                    break;
                case NETWORK_UNAVAILABLE:
                    if (activity != null) {
                    }
                    break;
                case CONNECTING:
                    if (activity != null) {
                        if (loadingDialog != null) {
                        } else {
                            if (!isHidden()) {
                            }
                        }
                    }
                    break;
            }
            LogUtils.info(tag, "融云消息事件连接状态改变事件： " + event.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so the destroyed fragment gets no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * When RongIM or its client is missing, it redraws the current data and stops the refresh
     * indicator without loading; otherwise LoadConversationsTask does the loading.
     */
    final void loadConversations() {
        if (!loading) {
            if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                recyclerView.notifyDataSetChanged();
                recyclerView.setCanLoadMore(false);
                recyclerView.setRefreshing(false);
                loading = false;
            } else {
                new LoadConversationsTask(this).execute();
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        // Code 0 is success; any other code just stops refreshing and redraws what is already
        // loaded.
        if (result.getCode() == 0) {
            switch (requestType) {
                // Type 1 carries a "users" list; each user is cached in userMap and saved, and
                // RongCloudMessageService.setUserInfo is called.
                case 1:
                    List<User> users = result.getObjectList(result.getObjectString("users"), User.class);
                    if(users !=null){
                        for(User user : users){
                            LogUtils.info(tag, " 获取到的用户信息： " +user.getDmId());
                            userMap.put(""+user.getDmId(),user);
                        }
                        StorageUtils.saveUsers(users);
                        RongCloudMessageService.setUserInfo();
                    }
                    recyclerView.setCanLoadMore(false);
                    recyclerView.notifyDataSetChanged();
                    recyclerView.setRefreshing(false);
                    // Requests the server time only while it is still unknown; the reply arrives
                    // here again as request type 10.
                    if(serverTime==0)
                        HttpUtils.getHttpUtils().getServerTime(FragmentMessage2.class.getSimpleName(), this);
                    break;
                case 10:
                    try {
                        // The data must be a decimal number of type long; anything else is logged,
                        // and serverTime keeps its old value.
                        serverTime = Long.parseLong(result.getData());
                        recyclerView.notifyDataSetChanged();
                    } catch (Exception e) {
                        LogUtils.error(tag, "解析服务器时间出错： " + e.getMessage());
                    }
                    break;
            }
        } else {
            recyclerView.setCanLoadMore(false);
            recyclerView.notifyDataSetChanged();
            recyclerView.setRefreshing(false);
        }
    }
}
