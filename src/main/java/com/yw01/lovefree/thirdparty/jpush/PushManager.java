/*
 * Registers a user alias with JPush and turns incoming push messages into spoken text and
 * status-bar notifications. getInstance lazily creates one shared instance. setAlias either asks
 * JPush to set the alias, with AliasCallback logging the outcome, or reports the connection state
 * through CrashReporter when both the custom connection flag and the JPush connection are down.
 * handlerJPushMessage rebuilds the notification builder and manager through buildNotification
 * before each message, so those fields are only valid after that call.
 */
package com.yw01.lovefree.thirdparty.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.thirdparty.speech.SpeechUtils;
import com.yw01.lovefree.util.JsonUtils;
import com.yw01.lovefree.util.LogUtils;

import java.util.Random;

public class PushManager {

	private NotificationCompat.Builder notificationBuilder;
	private NotificationManager notificationManager;
	private static PushManager instance;
	private int notificationId = 100;

	public static PushManager getInstance() { // 单例方法
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/**
	 * 设置别名
	 *
	 * @param alias
	 *            别名
	 */
	public void setAlias(String alias) {

		LogUtils.d(TAG, "ConnectionStateJpush:" + JPushInterface.getConnectionState(Application.instance));
		LogUtils.d(TAG, "ConnectionStateCus:" + Constants.connectionStateCus);
		LogUtils.d(TAG, "Application.instance:" + Application.instance);

		// 当两个连接都处于断开的状态下需要上传崩溃日志
		if (!Constants.connectionStateCus && !JPushInterface.getConnectionState(Application.instance)) {
			// The alias is not set in this case.
			CrashReporter.postCatchedException(PushManager.class, "setAlias", "ConnectionStateCus:" + Constants.connectionStateCus + ",ConnectionStateJpush:"
					+ JPushInterface.getConnectionState(Application.instance));
		} else {
			// 调用JPush API设置Alias
			JPushInterface.setAlias(Application.instance, alias, new AliasCallback(this));
		}
	}


	/**
	 * 处理Jpush推送过来的消息
	 *
	 * @param context
	 *            运行环境
	 * @param message
	 *            消息内容
	 */
	public void handlerJPushMessage(Context context, String message) {

		LogUtils.d(TAG, "context:" + context + ",message:" + message);

		if (context != null && !TextUtils.isEmpty(message)) {
			// Must run before the builder is used below, since notificationBuilder and
			// notificationManager are only assigned there. It runs even if the message then fails
			// to parse.
			buildNotification(context);
			PushResponse pushResponse = JsonUtils.json2Object(message, PushResponse.class);
			// When json2Object returns null, neither speech nor a notification follows.
			if (pushResponse != null) {
				SpeechUtils.getSpeechUtils().initSpeaking(pushResponse.getMessage());
				// These calls replace the placeholder title, text and ticker set in
				// buildNotification, keeping its intent, icon, priority, time and defaults.
				notificationBuilder.setAutoCancel(true)
						// 设置打开消息后自动消失
						.setContentTitle(Application.instance.getString(R.string.app_name))
						// 设置其正文标题
						.setContentText(pushResponse.getMessage())
						// 设置状态栏显示及其标题
						.setTicker(pushResponse.getMessage());
						 // A fresh random id for each message means a new notification is normally
						 // added beside earlier ones instead of replacing them.
						 Random random = new Random();
						 notificationManager.notify(random.nextInt(),
						 notificationBuilder.build());

			}
		}
	}

	/**
	 * 推送通知栏
	 *
	 * @param context
	 *            运行环境
	 */
	private void buildNotification(Context context) {

		// Both fields are replaced on every call, so each message starts from a new builder
		// stamped with the current time.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(context);

		notificationBuilder.setContentTitle("测试标题") // 设置通知栏标题
				.setContentText("测试内容")
				.setContentIntent(createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)) //设置通知栏点击意图
				.setTicker("测试通知来啦") // 通知首次出现在通知栏，带上升动画效果的
				.setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
				.setPriority(Notification.PRIORITY_DEFAULT) // 设置该通知优先级
				.setOngoing(false) // ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
				.setDefaults(Notification.DEFAULT_ALL) // 向通知添加声音、闪灯和振动效果
				.setSmallIcon(R.drawable.ic_launcher);// 设置通知小ICON

	}

	/**
	 * 消息意图
	 */
	private PendingIntent createPendingIntent(Context context, int flag) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Falls back to an empty Intent when the package has no launch intent. Request code 1 with
		// FLAG_UPDATE_CURRENT makes every notification share and update the same PendingIntent,
		// and FLAG_IMMUTABLE keeps its intent from being altered by whoever fires it.
		return PendingIntent.getActivity(context, 1, intent != null ? intent : new Intent(), flag);
	}

	static final String TAG = PushManager.class.getSimpleName();

}
