/*
 * Stand-in for io.rong.imkit.RongIM (RongCloud IMKit, not served; an IM cloud service, not rebuilt):
 * the kit over the in-process io.rong.imlib.RongIMClient (see there for tokens, store and listeners).
 * getInstance() and getRongIMClient() are never null. Messages sent through the kit (sendMessage) pass
 * the OnSendMessageListener (onSend before, onSent after); a received message is told to the receive
 * listener and, for the watched conversation types, the unread-count listener.
 */
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the kit's listeners and forwards calls to the in-process RongIMClient. The single instance
 * puts its own receive listener on that client, which passes each message to the app's listener.
 * For the watched types, it also reports the unread total summed over those types' conversations.
 * Sends pass through the send listener before and after RongIMClient sends the message.
 */
public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String message);
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public enum SentMessageErrorCode {
        UNKNOWN(-1);

        private final int code;

        SentMessageErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private static RongIMClient.OnReceiveMessageListener appReceiveListener;

    private final RongIMClientWrapper clientWrapper = new RongIMClientWrapper();
    private OnSendMessageListener sendMessageListener;
    private OnReceiveUnreadCountChangedListener unreadCountListener;
    private Conversation.ConversationType[] unreadCountTypes = new Conversation.ConversationType[0];

    private RongIM() {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = false;
                RongIMClient.OnReceiveMessageListener listener = appReceiveListener;
                if (listener != null) {
                    handled = listener.onReceived(message, left);
                }
                OnReceiveUnreadCountChangedListener unread = unreadCountListener;
                if (unread != null && Arrays.asList(unreadCountTypes).contains(message.getConversationType())) {
                    int count = 0;
                    List<Conversation> conversations = RongIMClient.getInstance().getConversationList(unreadCountTypes);
                    if (conversations != null) {
                        for (Conversation conversation : conversations) {
                            count += conversation.getUnreadMessageCount();
                        }
                    }
                    unread.onMessageIncreased(count);
                }
                return handled;
            }
        });
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongContext.getInstance().init(context);
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return INSTANCE;
    }

    static void setAppReceiveListener(RongIMClient.OnReceiveMessageListener listener) {
        appReceiveListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        if (!messageTypes.contains(type)) {
            messageTypes.add(type);
        }
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException("ProviderTag not found on " + provider.getClass().getName());
        }
        RongContext.getInstance().registerMessageTemplate(tag.messageContent(), provider);
    }

    /**
     * isCacheUserInfo is ignored in this stub, and found users are always cached, unlike the kit,
     * where false leaves caching to the app.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.getInstance().setUserInfoProvider(provider);
    }

    public static void setLocationProvider(LocationProvider provider) {
        RongContext.getInstance().setLocationProvider(provider);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        RongContext.getInstance().setConversationBehaviorListener(listener);
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        RongContext.getInstance().setExtendProviders(type, providers);
    }

    public RongIMClientWrapper getRongIMClient() {
        return clientWrapper;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            RongContext.getInstance().getUserInfoCache().put(userInfo.getUserId(), userInfo);
        }
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        this.sendMessageListener = listener;
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        this.unreadCountListener = listener;
        this.unreadCountTypes = types == null ? new Conversation.ConversationType[0] : types;
    }

    /** Sends through the kit: the send listener sees the message first and may replace or drop it. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final RongIMClient.SendMessageCallback callback) {
        final OnSendMessageListener listener = sendMessageListener;
        final Message toSend = listener != null ? listener.onSend(message) : message;
        if (toSend == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(toSend, pushContent, pushData, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                if (listener != null) {
                    listener.onSent(toSend, null);
                }
                if (callback != null) {
                    callback.onSuccess(messageId);
                }
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    listener.onSent(toSend, null);
                }
                if (callback != null) {
                    callback.onError(messageId, errorCode);
                }
            }
        });
    }
}
