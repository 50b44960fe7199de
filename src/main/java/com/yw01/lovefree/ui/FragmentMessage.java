/*
 * Builds the message tab: a swipeable list of RongIM conversations under a header line that shows
 * the latest official message fetched over HTTP. onActivityCreated registers on EventBus, creates
 * or re-attaches the list, starts a conversation load and requests page 1 of official messages.
 * Conversations reload on resume and on received or sent message events, while a CONNECTED status
 * re-attaches the list and hides the warning view. Network responses fill userCache and serverTime
 * and then refresh the list. Opening a chat goes through the permission-annotated methods, which
 * read selectedConversation and selectedHolder.
 */
package com.yw01.lovefree.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.net.ApiUrls;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.net.http.ApiClient;
import com.yw01.lovefree.net.http.ApiResponse;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.request.ReqPageObj;
import com.yw01.lovefree.model.response.ResHTMessageObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.services.RongCloudMessageService;
import com.yw01.lovefree.thirdparty.rongcloud.MessageEvent;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.ui.customeview.swipe_layout.Attributes;
import com.yw01.lovefree.ui.customeview.swipe_layout.SwipeLayout;
import com.yw01.lovefree.util.DialogUtils;
import com.yw01.lovefree.util.ImUtils;
import com.yw01.lovefree.util.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FragmentMessage extends FragmentBase implements Handler.Callback {

    /**
     * A value of 0 means the server time has not been fetched yet. The request-code-1 handler asks
     * for it once, and case 10 stores it and refreshes the list.
     */
    long serverTime;

    /**
     * conversations is set from conversationList.getDatas() in initMessageList and is null until
     * then; the message-event handler skips reloading while it is null.
     */
    List<Conversation> conversations;
    /**
     * Keys are user dmIds converted to strings, filled from request-code-1 responses; a repeated
     * dmId overwrites the earlier entry.
     */
    Map<String, User> userCache = new HashMap<>();

    PullToRefreshRecyclerView<Conversation> conversationList;

    /**
     * getChatPermission acts only when both of these are non-null, so they must be set before the
     * permission flow starts.
     */
    MessageViewHolder selectedHolder;
    Conversation selectedConversation;

    private HttpRequester requestHelper;

    private LinearLayout officialMessageLayout;
    private TextView officialMessageText;

    boolean loadingInProgress;

    /**
     * Read from the "input_type" argument and left at 0 without arguments. Only DEFAULT_TYPE (1)
     * hides the toolbar back button.
     */
    private int inputType;

    private final int DEFAULT_TYPE = 1;

    /**
     * The type travels in the fragment arguments rather than a field, so onActivityCreated reads
     * it back from getArguments.
     */
    public static FragmentMessage newInstance(int type) {
        FragmentMessage instance = new FragmentMessage();
        Bundle args = new Bundle();
        args.putInt("input_type", type);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        officialMessageLayout = (LinearLayout)rootView.findViewById(R.id.layout_official_message);
        officialMessageText = (TextView)rootView.findViewById(R.id.txt_message);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check prevents a second registration when onActivityCreated runs again
        // for the same instance.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(getArguments() != null) {
            inputType = getArguments().getInt("input_type");
        }
        // initMessageList has to come first, because loadConversations calls methods on
        // conversationList.
        initMessageList();
        loadConversations();

        requestHelper = new HttpRequester(this);
        ReqPageObj reqObj = new ReqPageObj();
        // Only page "1" is requested. onRequestSuccess matches the same URL string to show the
        // result.
        reqObj.setNowPage("1");
        requestHelper.GET(ApiUrls.baseUrl, "v1.0/message/getMessageByUserId", reqObj);

        officialMessageLayout.setOnClickListener(new OfficialMessageClickListener(this));
    }

    private void initMessageList() {
        RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.framentMessageContainer);
        // The list view is created once and kept. If it already exists but sits under another
        // parent, it is removed from that parent and added to the current container, because an
        // Android view can have only one parent.
        if(conversationList==null){
            conversationList = new ConversationRecyclerView(this, activity);
            conversationList.setSwipeAdapter(Attributes.Mode.Multiple, R.id.swipeLayout);
            conversationList.setCanLoadMore(false);
            conversations = conversationList.getDatas();
            mainLayout.addView(conversationList);
            conversationList.notifyDataSetChanged();
        } else if(conversationList.getParent() != mainLayout) {
            if(conversationList.getParent() != null) {
                ((ViewGroup) conversationList.getParent()).removeView(conversationList);
            }
            mainLayout.addView(conversationList);
        }
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,})
    public void getChatPermission() {
        // This runs after all six permissions are granted. It opens a private chat with the
        // selected conversation's target id and hides that row's unread badge.
        if(selectedConversation != null && selectedHolder != null) {
            ImUtils.getRongCloudUtils().startPrivateChat(activity, selectedConversation.getTargetId());
            selectedHolder.unreadMessageCountView.setVisibility(View.GONE);
        }
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO})
    public void showRationaleForChat(final PermissionRequest request) {
        // The rationale dialog appears only while an activity is attached, and the pending request
        // is handed to PermissionRationaleListener.
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting),
                    getString(R.string.cancel),
                    getString(R.string.alert_location_store_camera_audio_permission),
                    new PermissionRationaleListener(this, request));
        }
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO})
    public void onChatDenied() {
        DialogUtils.getInstance().showDialog(activity, getString(R.string.denied_location_store_camera_audio));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results go to PermissionResultDispatcher after the base call.
        PermissionResultDispatcher.dispatch(this, requestCode, grantResults);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading happens only when the fragment is visible, a toolbar exists and the list has
        // been created.
        if(!isHidden() && toolbar != null) {
            setToolbar();
            activity.setOnBackPressedListener(this);
            if(conversationList != null) {
                loadConversations();
            }
        }
    }

    @Override
    public void setToolbar() {
        toolbar.showBackButton = true;
        // The back button is shown for every inputType except 1.
        if(inputType == DEFAULT_TYPE) {
            toolbar.showBackButton = false;
        }
        toolbar.showSearch = false;
        toolbar.showRightButton = false;
        toolbar.showBottomBar = false;
        toolbar.showTitle = true;
        // The title text is set, but its color is transparent.
        toolbar.titleColor = Color.TRANSPARENT;
        toolbar.title = getString(R.string.message);

        activity.setOnBackPressedListener(this);

        // The base setToolbar is called last, after all toolbar fields are set, so it sees the
        // final values.
        super.setToolbar();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent message) {
        if(message != null) {
            MessageEvent.EVENT_TYPE type = message.getEventType();
            switch (type) {
                // Only received and sent message events reload conversations; every other event
                // type is just logged.
                case RECEIVE_MESSAGE:
                case SENT_MESSAGE:
                    if(conversations != null) {
                        loadConversations();
                    }
                    break;
            }
            LogUtils.d(tag, "融云消息事件： " + type);
        }
    }

    @Subscribe
    public void onEventMainThread(RongIMClient.ConnectionStatusListener.ConnectionStatus message) {
        if(message != null) {
            LogUtils.d("network", message.getMessage());
            switch (message) {
                // On CONNECTED, the network state is re-checked, the list is made sure to be
                // attached and the warning view is hidden. Other statuses are only logged.
                case CONNECTED:
                    checkNetworkState();
                    initMessageList();
                    if(activity != null) {
                        activity.showWarningView(false, null);
                    }
                    break;
            }
            LogUtils.d(tag, "融云消息事件连接状态改变事件： " + message.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in onActivityCreated. Because it runs in
        // onDestroy, the subscription lasts until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    final void loadConversations() {
        // A call while loadingInProgress is set does nothing. When the RongIM client is
        // unavailable, the list is refreshed with its current data and the refresh indicator
        // stops. Otherwise a ConversationLoadTask runs.
        if(!loadingInProgress) {
            if(RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                conversationList.notifyDataSetChanged();
                conversationList.setCanLoadMore(false);
                conversationList.setRefreshing(false);
                loadingInProgress = false;
            } else {
                new ConversationLoadTask(this).execute();
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, ApiResponse response) {
        super.onNetworkResponse(requestCode, response);
        if(response.getCode() == 0) {
            switch (requestCode) {
                case 1: {
                    // Users are parsed from the response's "users" field and cached by string
                    // dmId, e.g. dmId 42 is stored under "42".
                    List<User> users = response.getObjectList(response.getObjectString("users"), User.class);
                    if(users != null) {
                        for(User item: users) {
                            LogUtils.d(tag, " 获取到的用户信息： " +
                                            item.getDmId()
                            );
                            userCache.put(item.getDmId() + "", item);
                        }
                        RongCloudMessageService.setUserInfo();
                    }
                    conversationList.setCanLoadMore(false);
                    conversationList.notifyDataSetChanged();
                    conversationList.setRefreshing(false);

                    // The server time is requested only while serverTime is still 0, so it is
                    // fetched once per fragment instance.
                    if (serverTime == 0) {
                        ApiClient.getHttpUtils().getServerTime(FragmentMessage.class.getSimpleName(), this);
                    }
                    break;
                }

                case 10: {
                    try {
                        // If parsing fails, serverTime keeps its previous value and the error is
                        // logged.
                        serverTime = Long.parseLong(response.getData());
                        conversationList.notifyDataSetChanged();
                    } catch (Exception e) {
                        LogUtils.e(tag, "解析服务器时间出错： " + e.getMessage());
                    }
                    break;
                }
            }
        } else {
            // A non-zero response code stops the refresh state and redraws the list, whatever the
            // request code.
            conversationList.setCanLoadMore(false);
            conversationList.notifyDataSetChanged();
            conversationList.setRefreshing(false);
        }
    }

    @Override
    public void onRequestSuccess(String url, ResObj data, boolean requestIsFromCache) {
        super.onRequestSuccess(url, data, requestIsFromCache);
        if ("v1.0/message/getMessageByUserId".equals(url)) {
            if (ResObj.CODE_SUCCESS == data.getCode()) {
                List<ResHTMessageObj> messageList = null;
                if(data.getData() instanceof List){
                    messageList = (List<ResHTMessageObj>)data.getData();
                }
                // Only the first message's content is shown; a null or empty list leaves the
                // header text unchanged.
                if(messageList != null && messageList.size() > 0){
                    ResHTMessageObj officialMessage = messageList.get(0);
                    officialMessageText.setText(officialMessage.getContent());
                }
            }
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder{

        SwipeLayout swipeLayout;
        ImageView headImageView;
        TextView nicknameView, lastMessageView, deleteView, unreadMessageCountView, messageReceivedTimeView;

        public MessageViewHolder(View view) {
            super(view);
            // Each row view is set to INVISIBLE when its holder is created.
            view.setVisibility(View.INVISIBLE);

            swipeLayout = (SwipeLayout)view.findViewById(R.id.swipeLayout);
            headImageView = (ImageView)view.findViewById(R.id.headImageView);
            nicknameView = (TextView)view.findViewById(R.id.nicknameView);
            lastMessageView = (TextView)view.findViewById(R.id.lastMessageView);
            deleteView = (TextView)view.findViewById(R.id.deleteView);
            unreadMessageCountView = (TextView)view.findViewById(R.id.unreadMessageCountView);
            messageReceivedTimeView = (TextView) view.findViewById(R.id.messageReceivedTimeView);
        }
    }
}
