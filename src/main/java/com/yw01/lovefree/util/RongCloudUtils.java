package com.yw01.lovefree.util;

import android.app.Activity;
import android.content.Intent;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.thirdparty.rongcloud.CouponMessage;
import com.yw01.lovefree.thirdparty.rongcloud.CouponMessageItemProvider;
import com.yw01.lovefree.ui.ActivityMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class RongCloudUtils {
    private static RongCloudUtils instance = null;

    private RongCloudUtils() {
    }

    public static final RongCloudUtils getRongCloudUtils() {
        if (instance == null) {
            synchronized (RongCloudUtils.class) {
                instance = new RongCloudUtils();
            }
        }
        return instance;
    }

    /**
     * Does nothing without Application.instance or a process name. RongIM is initialised only in
     * the app's own process and in "io.rong.push".
     */
    public void initRongCloud() {
        if (Application.instance == null) return;
        String curProcessName = NetworkUtils.getCurProcessName(Application.instance
                .getApplicationContext());
        if (StringUtils.isEmpty(curProcessName) || Application.instance == null) {
            return;
        }
        if (curProcessName.equals(Application.instance.getPackageName()) || curProcessName.equals("io.rong.push")) {
            RongIM.init(Application.instance.getApplicationContext());
        }

        // The coupon message type and template are registered only in the main process. A
        // registration exception is logged and reported, not thrown.
        if (curProcessName.equals(Application.instance.getPackageName())) {
            try {
                RongIM.registerMessageType(CouponMessage.class);
                RongIM.registerMessageTemplate(new CouponMessageItemProvider());
            } catch (Exception e) {
                LogUtils.e("RongCloudUtils", e);
                CrashReporter.postCatchedException(new Throwable(e));
            }
        }
    }

    public static void setQuietTime() {
    }

    public static void removeQuietTime() {
    }

    public void disConnectRongCloud() {
        // Checks both the instance and its client before disconnecting.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null)
            RongIM.getInstance().getRongIMClient().disconnect(false);
    }

    public void setUserInfoProvider(User user) {

    }

    /**
     * A null or empty list does nothing. Otherwise setUserInfoProvider, whose body is empty, is
     * called per user.
     */
    public void setUsersInfoProveider(List<User> users) {
        if (users != null && users.size() > 0) {
            for (User user : users) {
                setUserInfoProvider(user);
            }
        }
    }

    /**
     * Returns 0 when RongIM has no instance.
     */
    public int getTotalUnreadMessage() {
        if (RongIM.getInstance() != null) {
            return RongIM.getInstance().getRongIMClient().getTotalUnreadCount();
        }
        return 0;
    }

    public int getUnreadMessage(Conversation.ConversationType type, String targetId) {
        if (RongIM.getInstance() != null) {
            return RongIM.getInstance().getRongIMClient().getUnreadCount(type, targetId);
        }
        return 0;
    }

    /**
     * An empty userId shows a toast and returns without opening ActivityMessage.
     */
    public void startPrivateChat(Activity activity, String userId) {
        if (StringUtils.isEmpty(userId)) {
            ToastManager.getInstance().showToast(
                    activity, "未找到当前用户，不能发送消息");
            LogUtils.i("RongCloudUtils", "接收消息的用户id为空……，不能发送消息");
            return;
        }

        // The target page is set statically on ActivityMessage, so this must come before
        // startActivity.
        ActivityMessage.setCurrentPage(1, userId);
        activity.startActivity(new Intent(activity, ActivityMessage.class));
    }

    /**
     * Opens a SYSTEM conversation, and userId is not checked here.
     */
    public void startSystemChat(Activity activity, String userId) {
        ActivityMessage.setCurrentPage(1, userId, Conversation.ConversationType.SYSTEM);
        activity.startActivity(new Intent(activity, ActivityMessage.class));
    }
}
