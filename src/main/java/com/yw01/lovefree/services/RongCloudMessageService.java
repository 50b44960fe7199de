/*
 * Android service that keeps the app connected to Rong Cloud IM for the logged-in user. connectRC
 * starts it with the user ID. onStartCommand then either decodes a locally cached token and
 * connects, or asks the server through RongTokenCallback, which caches the reply and calls
 * connectRongIM. On success RongConnectCallback installs the user-info provider and the listener
 * classes, and each of them turns SDK callbacks into EventBus posts. Disconnect and reconnect
 * requests arrive as MessageEvents on EventBus in onEventMainThread, so static callers never need
 * a reference to the running service.
 */
package com.yw01.lovefree.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.thirdparty.rongcloud.MessageEvent;
import com.yw01.lovefree.thirdparty.rongcloud.UserToken;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.codec.KeyDecoder;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Descriptions :开启融云消息服务
 */
public class RongCloudMessageService extends Service implements Handler.Callback {

    /**
     * Package-private so that the listener and callback classes log under the same tag.
     */
    final String logTag = RongCloudMessageService.class.getSimpleName();
    /**
     * The service is started, not bound, so onBind returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Equals the literal 1 that RongTokenCallback sends for a delayed retry, which routes that
     * message to requestRongToken in handleMessage.
     */
    private final int getTokenMessageWhat = 1;
    /**
     * Created on the first onStartCommand and nulled in onDestroy; RongTokenCallback checks it for
     * null before scheduling a retry.
     */
    Handler handler;
    //登陆用户的ID
    String loginUserId;
    /**
     * The subscriber uses the default posting mode, so the DISCONNECT_RC event from disconnectRC
     * reaches onEventMainThread at once while this instance is still registered. The connection is
     * dropped and the cached token cleared before unregistering.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnectRC();
        loginUserId = null;
        handler = null;
        LogUtils.error(logTag, "RongCloudMessageService2 被销毁……");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Can run many times for one service instance; the isRegistered and null checks keep repeat
     * starts from registering twice or replacing the handler.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        if (this.handler == null)
            this.handler = new Handler(this);
        // A null intent is accepted only when loginUserId is already set. The else branch reads
        // the intent only when the ID is empty, so the intent is non-null there.
        if (intent == null && StringUtils.isEmpty(loginUserId))
            LogUtils.error(logTag, "开启服务时没有传入intent");
        else {
            // The first ID wins: a later start with a different loginUserID extra does not replace
            // it until onDestroy clears it.
            if (StringUtils.isEmpty(loginUserId))
                loginUserId = intent.getStringExtra("loginUserID");
            if (!StringUtils.isEmpty(loginUserId)) {
                // The token cache is keyed by user ID, and stored tokens are encoded, so they must
                // pass through KeyDecoder before connecting.
                UserToken userToken = AppInfo.getRongCloudToken(loginUserId);
                if (userToken != null && !StringUtils.isEmpty(userToken.getTokenID())) {
                    //连接融云
                    LogUtils.info(logTag, "本地缓存的融云Token……");
                    connectRongIM(KeyDecoder.decode(userToken.getTokenID()));
                } else {
                    LogUtils.info(logTag, "服务器获取融云Token……");
                    //调用接口，获取融云Token
                    requestRongToken();
                }
            }
        }
        // Returns the base Service result instead of choosing a restart policy here.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 设置融云用户信息提供者
     */

    public static void setUserInfo() {
        RongIM.setUserInfoProvider(new RongUserInfoProvider(), true);
    }

    /**
     * Returns null when the user is null or has no head image, even if a nickname exists. The Rong
     * ID is the DmId as a string, so 1024 becomes "1024".
     */
    public static UserInfo userToUserInfo(User user) {
        UserInfo userInfo = null;
        if (user != null && !StringUtils.isEmpty(user.getHeadimg())) {
            String name = user.getNickname();
            Uri uri = Uri.parse(user.getHeadimg());
            userInfo = new UserInfo(user.getDmId() + "", name, uri);
        }
        return userInfo;
    }

    /**
     * Overwrites the SDK's cached entry for this user so that a new name or avatar is used. Does
     * nothing when no UserInfo can be built or the Rong context or its cache is missing.
     */
    public static void refreshUserInfo(User loginUser) {
        UserInfo userInfo = userToUserInfo(loginUser);
        if (userInfo != null) {
            RongContext context = RongContext.getInstance();
            if (context != null && context.getUserInfoCache() != null)
                context.getUserInfoCache().put(loginUser.getDmId() + "", userInfo);
        }
    }

    /**
     * Skips silently when no UserInfo can be built or when the Rong context or its user-info cache
     * is missing.
     */
    public static void setCurrentUser(User currentUser) {
        UserInfo userInfo = userToUserInfo(currentUser);
        if (userInfo != null) {
            RongContext context = RongContext.getInstance();
            if (context != null && context.getUserInfoCache() != null)
                context.setCurrentUserInfo(userInfo);
        }
    }

    /**
     * 注销融云连接
     */
    public static void disconnectRC() {
        // Posts an event instead of calling the service, so it can be called from anywhere. A
        // registered service disconnects, clears the cached token and stops itself.
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_TYPE.DISCONNECT_RC);
        EventBus.getDefault().post(event);
    }

    /**
     * 连接融云，开启本服务
     */
    public static void connectRC(Context context, String loginUserId) {
        // A null context or an empty ID is ignored. A service that is already running receives the
        // new intent but keeps its earlier loginUserId.
        if (context != null && !StringUtils.isEmpty(loginUserId)) {
            //开启本服务
            Intent intent = new Intent(context, RongCloudMessageService.class);
            intent.putExtra("loginUserID", loginUserId);
            context.startService(intent);
        }
    }

    /**
     * 获取融云连接状态
     */
    public static RongIMClient.ConnectionStatusListener.ConnectionStatus getRCConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }


    /**
     * Called from RongConnectCallback.onSuccess, so each successful connect installs fresh
     * listener objects. The three client-level listeners are set only when getRongIMClient is
     * non-null, but the send and unread-count listeners are set whenever RongIM exists.
     */
    final void registerRongListeners() {
        if (RongIM.getInstance() != null) {
            if (RongIM.getInstance().getRongIMClient() != null) {
                RongIMClientWrapper.setOnReceiveMessageListener(new ReceiveMessageListener(this));
                RongIMClientWrapper.setOnReceivePushMessageListener(new ReceivePushMessageListener(this));
                RongIMClientWrapper.setConnectionStatusListener(new RongConnectionStatusListener(this));
            }
        } else {
            LogUtils.info(logTag, "RongIM.getInstance() == null");
            return;
        }
        RongIM.getInstance().setSendMessageListener(new SendMessageListener(this));
        // Unread-count changes are tracked only for private conversations.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new UnreadCountListener(this),
                Conversation.ConversationType.PRIVATE);
    }

    /**
     * The 0 is passed as the method id; RongTokenCallback ignores it and works only from the
     * result.
     */
    final void requestRongToken() {
        //从服务器获取Token
        HttpUtils.getHttpUtils().getRongToken(0, new RongTokenCallback(this));
    }

    /**
     * An empty token is ignored silently. startTime lets RongConnectCallback log how long the
     * connect took.
     */
    final void connectRongIM(String rongCloudToken) {
        if (!StringUtils.isEmpty(rongCloudToken)) {
            long startTime = System.currentTimeMillis();
            RongIM.connect(rongCloudToken, new RongConnectCallback(this,startTime));
        }
    }

    /**
     * Uses EventBus's default posting mode, so it runs on the poster's thread whatever the method
     * name says.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            MessageEvent.EVENT_TYPE eventType = event.getEventType();
            LogUtils.info(logTag, "融云消息事件： " + eventType);
            // DISCONNECT_RC disconnects only when the status is not already DISCONNECTED, clears
            // the cached token so the next start fetches a new one from the server, and then stops
            // the service. RECONNECT_RC calls connectRC with the stored ID, so onStartCommand
            // reconnects for the same user.
            if (event.getEventType() == MessageEvent.EVENT_TYPE.DISCONNECT_RC) {
                //断开当前连接
                if (RongIMClient.getInstance() != null) {
                    if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
                        RongIMClient.getInstance().disconnect();
                    }
                    AppInfo.clearRongCloudToken();
                }
                stopSelf();
            } else if (event.getEventType() == MessageEvent.EVENT_TYPE.RECONNECT_RC) {
                //重新连接融云
                connectRC(this, loginUserId);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what value 1 is handled. Returning false also lets the Handler's own handleMessage
        // run.
        switch (msg.what) {
            case getTokenMessageWhat:
                requestRongToken();
                break;
        }
        return false;
    }

}
