/*
 * Stand-in for io.rong.imkit.RongContext (RongCloud IMKit, not served): holds what the kit keeps for the
 * app: the user-info cache and current user, the user-info and location providers, the conversation
 * behaviour listener, the message templates and the input plugins. getInstance() is never null.
 */
package io.rong.imkit;

import android.content.Context;
import android.util.LruCache;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the kit's shared state in one object made when the class loads, so getInstance() works
 * even before RongIM.init in this stub, unlike the kit, where the instance is set up by init; any
 * user that the provider returns is cached.
 */
public class RongContext {

    private static final RongContext INSTANCE = new RongContext();

    private final LruCache<String, UserInfo> userInfoCache = new LruCache<>(256);
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> templates = new HashMap<>();
    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<>();
    private Context context;
    private UserInfo currentUserInfo;
    private RongIM.UserInfoProvider userInfoProvider;
    private RongIM.LocationProvider locationProvider;
    private RongIM.ConversationBehaviorListener conversationBehaviorListener;

    private RongContext() {
    }

    public static RongContext getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public LruCache<String, UserInfo> getUserInfoCache() {
        return userInfoCache;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        this.currentUserInfo = userInfo;
        if (userInfo != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** The cached user, else the one the app's provider gives (cached when found). */
    public UserInfo getUserInfoFromCache(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        this.userInfoProvider = provider;
    }

    void setLocationProvider(RongIM.LocationProvider provider) {
        this.locationProvider = provider;
    }

    public RongIM.LocationProvider getLocationProvider() {
        return locationProvider;
    }

    void setConversationBehaviorListener(RongIM.ConversationBehaviorListener listener) {
        this.conversationBehaviorListener = listener;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    void registerMessageTemplate(Class<? extends MessageContent> type, IContainerItemProvider.MessageProvider<?> provider) {
        templates.put(type, provider);
    }

    public IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    void setExtendProviders(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    public InputProvider.ExtendProvider[] getExtendProviders(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] providers = extendProviders.get(type);
        return providers == null ? new InputProvider.ExtendProvider[0] : providers;
    }
}
