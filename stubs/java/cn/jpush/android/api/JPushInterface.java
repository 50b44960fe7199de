/*
 * Stand-in for cn.jpush.android.api.JPushInterface (JPush push service, not served). init marks the
 * client connected; onResume/onPause/setDebugMode do nothing; setAlias reports success (code 0) for
 * the alias on the main thread.
 * A push reaches the app as JPush sends it: a broadcast to the app's receiver with the action below,
 * category and package = the app's package, e.g. a custom message is
 *   new Intent(ACTION_MESSAGE_RECEIVED).addCategory(pkg).setPackage(pkg).putExtra(EXTRA_MESSAGE, json)
 * (with EXTRA_TITLE / EXTRA_EXTRA when the sender gives them); a notification uses
 * ACTION_NOTIFICATION_RECEIVED / ACTION_NOTIFICATION_OPENED with EXTRA_ALERT.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static volatile boolean connected;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        connected = true;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static boolean getConnectionState(Context context) {
        return connected;
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }
}
