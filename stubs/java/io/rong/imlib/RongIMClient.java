/*
 * Stand-in for io.rong.imlib.RongIMClient (RongCloud IMLib, not served; an IM cloud service, not
 * rebuilt): one in-process client with an in-memory message store per user.
 * - connect(token): the backend stand-in issues IM tokens of the form "rc:<userId>:<random>" (sent
 *   Base64-encoded; the app decodes them before connecting). Such a token connects as <userId>
 *   (status CONNECTING, then CONNECTED, then onSuccess(userId)); any other token reports
 *   TOKEN_INCORRECT and onTokenIncorrect(). disconnect() goes back to DISCONNECTED.
 * - insertMessage / sendMessage / sendImageMessage keep the message in the connected user's store and
 *   report success; without a connection they report RC_NET_UNAVAILABLE. The cloud is this process: a
 *   private message sent is also kept as received (from the sender) in the target user's store and
 *   raises that user's unread count; it is told to the receive listener when the target is the
 *   connected user. Another user sees it after connecting.
 * - getConversationList, unread counts, removeConversation, deleteMessages work on that store.
 * Listeners are kept and told of status changes and received messages; every callback runs on the
 * main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RongIMClient {

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect.");

            private final int code;
            private final String message;

            ConnectionStatus(int code, String message) {
                this.code = code;
                this.message = message;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    /**
     * Only three codes exist in this stub, while the library's ErrorCode has many more, so code
     * that switches on other codes never sees them here.
     */
    public enum ErrorCode {
        IPC_DISCONNECT(-2, "IPC is not connected"),
        RC_NET_UNAVAILABLE(30002, "Connection is not available."),
        PARAMETER_ERROR(33003, "Parameter error.");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Tokens are judged only by this pattern, locally and with no server involved, unlike the
     * library's client, which sends the token to the RongCloud service to be accepted or rejected.
     */
    private static final Pattern TOKEN = Pattern.compile("rc:([^:]+):.+");
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;
    /**
     * This listener is stored but never called in this stub, so no push notification message is
     * ever delivered, whereas the library calls it when a push arrives.
     */
    private static OnReceivePushMessageListener receivePushMessageListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** userId -> conversation key -> messages, oldest first. */
    private final Map<String, Map<String, List<Message>>> stores = new HashMap<>();
    /** userId -> conversation key -> unread count. */
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private int nextMessageId = 1;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * The status turns CONNECTING at once, and the outcome is decided on a later main-thread turn
     * with no network used, so NETWORK_UNAVAILABLE and KICKED_OFFLINE_BY_OTHER_CLIENT are never
     * reported here, unlike the library.
     */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        final Matcher matcher = TOKEN.matcher(token == null ? "" : token.trim());
        final RongIMClient client = INSTANCE;
        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        client.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (matcher.matches()) {
                    String userId = matcher.group(1);
                    synchronized (client) {
                        client.currentUserId = userId;
                    }
                    client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    if (callback != null) {
                        callback.onSuccess(userId);
                    }
                } else {
                    client.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            }
        });
        return client;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setOnReceivePushMessageListener(OnReceivePushMessageListener listener) {
        receivePushMessageListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        synchronized (this) {
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        if (currentUserId == null) {
            return null;
        }
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, List<Message>> entry : store().entrySet()) {
            Conversation.ConversationType type = typeOf(entry.getKey());
            if (types == null || types.length == 0 || Arrays.asList(types).contains(type)) {
                list.add(conversationOf(entry.getKey(), entry.getValue()));
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(Math.max(b.getSentTime(), b.getReceivedTime()), Math.max(a.getSentTime(), a.getReceivedTime()));
            }
        });
        return list;
    }

    /** The newest messages of a conversation, newest first. */
    public synchronized List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        if (currentUserId == null) {
            return null;
        }
        List<Message> messages = store().get(key(type, targetId));
        List<Message> latest = new ArrayList<>();
        if (messages != null) {
            for (int i = messages.size() - 1; i >= 0 && latest.size() < count; i--) {
                latest.add(messages.get(i));
            }
        }
        return latest;
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        if (currentUserId != null) {
            for (int count : unreadOfUser().values()) {
                total += count;
            }
        }
        return total;
    }

    public synchronized int getUnreadCount(Conversation.ConversationType type, String targetId) {
        if (currentUserId == null) {
            return 0;
        }
        Integer count = unreadOfUser().get(key(type, targetId));
        return count == null ? 0 : count;
    }

    public synchronized boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (currentUserId == null) {
            return false;
        }
        unreadOfUser().remove(key(type, targetId));
        return true;
    }

    public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        if (currentUserId == null) {
            return false;
        }
        store().remove(key(type, targetId));
        unreadOfUser().remove(key(type, targetId));
        return true;
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, final ResultCallback<Message> callback) {
        final Message message;
        synchronized (this) {
            if (currentUserId == null || type == null || targetId == null || content == null) {
                message = null;
            } else {
                message = Message.obtain(targetId, type, content);
                message.setSenderUserId(senderUserId);
                message.setMessageDirection(currentUserId.equals(senderUserId)
                        ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
                message.setSentTime(System.currentTimeMillis());
                store(message);
            }
        }
        final ErrorCode error = currentUserId == null ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.PARAMETER_ERROR;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (message != null) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(error);
                    }
                }
            });
        }
    }

    /**
     * pushContent and pushData are ignored here, while in the library they set the text and data
     * of the push notification sent to a receiver who is offline.
     */
    public void sendMessage(final Message message, String pushContent, String pushData, final SendMessageCallback callback) {
        final boolean sent = send(message);
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sent) {
                        callback.onSuccess(message.getMessageId());
                    } else {
                        callback.onError(message == null ? 0 : message.getMessageId(), ErrorCode.RC_NET_UNAVAILABLE);
                    }
                }
            });
        }
    }

    /**
     * No upload happens in this stub: on success, onAttached, onProgress with 100 and onSuccess
     * fire back to back in one posted task, while the library uploads the image first and reports
     * progress along the way.
     */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        final Message message = Message.obtain(targetId, type, content);
        final boolean sent = send(message);
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sent) {
                        callback.onAttached(message);
                        callback.onProgress(message, 100);
                        callback.onSuccess(message);
                    } else {
                        callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
                    }
                }
            });
        }
    }

    public void deleteMessages(int[] messageIds, final ResultCallback<Boolean> callback) {
        final boolean done;
        synchronized (this) {
            done = currentUserId != null && messageIds != null;
            if (done) {
                for (List<Message> messages : store().values()) {
                    for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
                        int id = it.next().getMessageId();
                        for (int messageId : messageIds) {
                            if (id == messageId) {
                                it.remove();
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (done) {
                        callback.onSuccess(Boolean.TRUE);
                    } else {
                        callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                    }
                }
            });
        }
    }

    /** Stores an outgoing message; a private message is also received by its target user. */
    private boolean send(Message message) {
        final Message received;
        synchronized (this) {
            if (currentUserId == null || message == null || message.getConversationType() == null
                    || message.getTargetId() == null || message.getContent() == null) {
                return false;
            }
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(System.currentTimeMillis());
            if (message.getMessageId() == 0 || !contains(message)) {
                store(currentUserId, message);
            }
            // Only private messages reach another user here, so group and discussion messages stay
            // in the sender's store alone, whereas the library delivers them to the members
            // through the service.
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                String to = message.getTargetId();
                Message copy = Message.obtain(currentUserId, message.getConversationType(), message.getContent());
                copy.setSenderUserId(currentUserId);
                copy.setMessageDirection(Message.MessageDirection.RECEIVE);
                copy.setSentTime(message.getSentTime());
                copy.setReceivedTime(System.currentTimeMillis());
                store(to, copy);
                String key = key(copy.getConversationType(), copy.getTargetId());
                Integer count = unreadOf(to).get(key);
                unreadOf(to).put(key, count == null ? 1 : count + 1);
                received = currentUserId.equals(to) ? copy : null;
            } else {
                received = null;
            }
        }
        if (received != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OnReceiveMessageListener listener = receiveMessageListener;
                    if (listener != null) {
                        listener.onReceived(received, 0);
                    }
                }
            });
        }
        return true;
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = connectionStatusListener;
                if (listener != null) {
                    listener.onChanged(newStatus);
                }
            }
        });
    }

    private void store(Message message) {
        store(currentUserId, message);
    }

    private void store(String userId, Message message) {
        message.setMessageId(nextMessageId++);
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> messages = storeOf(userId).get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            storeOf(userId).put(key, messages);
        }
        messages.add(message);
    }

    private boolean contains(Message message) {
        List<Message> messages = store().get(key(message.getConversationType(), message.getTargetId()));
        return messages != null && messages.contains(message);
    }

    private Map<String, List<Message>> store() {
        return storeOf(currentUserId);
    }

    private Map<String, List<Message>> storeOf(String userId) {
        Map<String, List<Message>> store = stores.get(userId);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(userId, store);
        }
        return store;
    }

    private Map<String, Integer> unreadOfUser() {
        return unreadOf(currentUserId);
    }

    private Map<String, Integer> unreadOf(String userId) {
        Map<String, Integer> counts = unread.get(userId);
        if (counts == null) {
            counts = new HashMap<>();
            unread.put(userId, counts);
        }
        return counts;
    }

    private Conversation conversationOf(String key, List<Message> messages) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(typeOf(key));
        conversation.setTargetId(key.substring(key.indexOf(':') + 1));
        Integer count = unreadOfUser().get(key);
        conversation.setUnreadMessageCount(count == null ? 0 : count);
        if (!messages.isEmpty()) {
            Message latest = messages.get(messages.size() - 1);
            conversation.setLatestMessage(latest.getContent());
            conversation.setSenderUserId(latest.getSenderUserId());
            conversation.setSentTime(latest.getSentTime());
            conversation.setReceivedTime(latest.getReceivedTime());
        }
        return conversation;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    private static Conversation.ConversationType typeOf(String key) {
        return Conversation.ConversationType.valueOf(key.substring(0, key.indexOf(':')));
    }
}
