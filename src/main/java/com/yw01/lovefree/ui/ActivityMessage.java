package com.yw01.lovefree.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserCoupon;
import com.yw01.lovefree.services.RongCloudMessageService;
import com.yw01.lovefree.thirdparty.rongcloud.CameraInputProvider;
import com.yw01.lovefree.thirdparty.rongcloud.CouponExtendProvider;
import com.yw01.lovefree.thirdparty.rongcloud.CouponMessage;
import com.yw01.lovefree.thirdparty.rongcloud.CouponRecord;
import com.yw01.lovefree.ui.coupon.ActivityMyCoupon2;
import com.yw01.lovefree.ui.coupon.ActivityPersonalCouponDetail;
import com.yw01.lovefree.ui.coupon.ActivityPullCouponDetail;
import com.yw01.lovefree.util.DbHelper;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.NetworkUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIM.ConversationBehaviorListener;
import io.rong.imkit.RongIM.LocationProvider;
import io.rong.imkit.RongIM.LocationProvider.LocationCallback;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

public class ActivityMessage extends ActivityBase implements ConversationBehaviorListener,
		LocationProvider {

	/**
	 * setFragment attaches the conversation only when this is 1; any other value leaves the
	 * container empty. Being static, it keeps the last value set across instances.
	 */
	private static int currentPage = 1;
	/**
	 * RongIM hands this over in onStartLocation, and onActivityResult answers it for request code
	 * 1 after ActivityMap returns.
	 */
	public static LocationCallback locationCallback;
	/**
	 * Shared by every instance: set by setCurrentPage or handleIncomingIntent and cleared in
	 * onDestroy.
	 */
	private static String chatTargetId;
	/**
	 * Null after onDestroy. initConversation writes anything other than SYSTEM, null included, as
	 * PRIVATE, and the ShowCouponEvent handler does nothing while it is null.
	 */
	private static ConversationType conversationType;
	/**
	 * True tells onCreate to read the target and type from the intent. setCurrentPage clears it so
	 * values set in code are not overwritten, and onDestroy sets it back to true.
	 */
	private static boolean intentPending = true;
	private static ConversationFragment conversationFragment;
	static Handler handler;
	/**
	 * The id and nickname of a user-type-2 user whose portrait was tapped, kept until
	 * onNetworkResponse reads them in its request-code 1001 branch.
	 */
	private String pendingUserNickname;
	private long pendingUserDmId;


	/**
	 * Chooses the chat before the activity starts. It clears intentPending so onCreate skips
	 * intent parsing, stores the page and target, warms the user-info cache and defaults the type
	 * to PRIVATE.
	 */
	public static void setCurrentPage(int currentPage, String targetId) {
		LogUtils.i("ActivityMessage", " 聊天人的  targetID = " + targetId);
		intentPending = false;
		ActivityMessage.currentPage = currentPage;
		ActivityMessage.chatTargetId = targetId;
		ActivityMessage.refreshChatUserInfo(chatTargetId);
		conversationType = io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
	}

	/**
	 * The two-argument overload always forces PRIVATE, so the given type must be assigned after
	 * that call, never before.
	 */
	public static void setCurrentPage(int currentPage, String targetId, ConversationType type) {
		setCurrentPage(currentPage, targetId);
		ActivityMessage.conversationType = type;
	}

	/**
	 * Puts the chat partner's info into RongIM's cache, requesting it from the server when it is not stored locally.
	 */
	static void refreshChatUserInfo(String userId) {
		LogUtils.i("ActivityMessage", "聊友ID = " + userId);
		// A null or empty id is ignored. When no UserInfo comes back from the locally stored user,
		// the info is fetched from the server with a listener keyed by the same id; otherwise the
		// cache is refreshed directly.
		if (!StringUtils.isEmpty(userId)) {
			User user = DbHelper.findUser(userId);
			UserInfo userInfo = RongCloudMessageService.userToUserInfo(user);
			if (userInfo == null) {
				HttpUtils.getHttpUtils().getUserInfo(userId, 0, new UserInfoResponseListener(userId));
			} else {
				RongIM.getInstance().refreshUserInfoCache(userInfo);
			}
		}
	}

	/**
	 * Intent parsing runs only when setCurrentPage has not already supplied the target. The
	 * logged-in user is saved and made current before initConversation builds the conversation
	 * URI. The private-chat input plugins are replaced by image, camera, location and coupon
	 * providers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		LogUtils.i(simpleClassName, "onCreate....");

		InputProvider.ExtendProvider[] providers = new InputProvider.ExtendProvider[] { new ImageInputProvider(RongContext.getInstance()),
				new CameraInputProvider(RongContext.getInstance()), new LocationInputProvider(RongContext.getInstance()),
				new CouponExtendProvider(RongContext.getInstance()) };
		RongIM.resetInputExtensionProvider(ConversationType.PRIVATE, providers);
		RongCloudMessageService.setUserInfo();

		Intent intent = getIntent();
		if (intentPending) {
			handleIncomingIntent(intent);
		}

		LoginUser loginUser = getCachedLoginUser();
		if (loginUser != null && loginUser.getUser() != null) {
			DbHelper.save(loginUser.getUser());
			RongCloudMessageService.setCurrentUser(loginUser.getUser());
		}

		initConversation();

		addContentView(R.layout.activity_message);
	}

	/**
	 * targetId comes from the data URI's query and the type from its last path segment,
	 * upper-cased: a segment "private" becomes ConversationType.PRIVATE. A missing URI or an
	 * unknown type name throws, is caught and only logged, and leaves the fields as far as they
	 * got. A RongIM connection is started for the logged-in user when the message service is not
	 * running.
	 */
	private final void handleIncomingIntent(Intent intent) {
		if (intent != null) {
			try {
				ActivityMessage.chatTargetId = intent.getData().getQueryParameter("targetId");
				ActivityMessage.refreshChatUserInfo(chatTargetId);
				ActivityMessage.conversationType = io.rong.imlib.model.Conversation.ConversationType.valueOf(intent.getData()
						.getLastPathSegment().toUpperCase());

				if (ActivityMain2.isUserLogin()
						&& !NetworkUtils.isServiceRunning(ActivityMessage.this, RongCloudMessageService.class.getName())) {
					RongCloudMessageService.connectRC(this, "" + getCachedLoginUser().getUser().getDmId());
				}
			} catch (Exception e) {
				LogUtils.e(simpleClassName, "进入聊天界面出错……" + e.getMessage());
			}
		}

	}

	private void initConversation() {
		LogUtils.i(simpleClassName, " 聊天的初始化信息： " + chatTargetId);
		if (conversationType == ConversationType.SYSTEM) {
			getIntent().setData(
					Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
							.appendPath(ConversationType.SYSTEM.getName()).appendQueryParameter("targetId", chatTargetId)
							.appendQueryParameter("title", "系统消息").build());
		} else {
			getIntent().setData(
					Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
							.appendPath(ConversationType.PRIVATE.getName()).appendQueryParameter("targetId", chatTargetId)
							.appendQueryParameter("title", "聊天").build());

		}
		setFragment();
		RongIM.setLocationProvider(this);
	}

	public void setLocationCallback(LocationCallback locationCallback) {
		ActivityMessage.locationCallback = locationCallback;
	}

	/**
	 * Works only for page 1 while the status is CONNECTED; otherwise nothing happens until the
	 * CONNECTED handler calls it again. Each successful call builds a new ConversationFragment
	 * that replaces the previous one in the container, and registers this activity as the behavior
	 * listener.
	 */
	public void setFragment() {

		switch (currentPage) {
		case 1:
			if (RongCloudMessageService.getRCConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
				conversationFragment = new ConversationFragment();
				replaceFragment(conversationFragment, R.id.activityMessageContainer, false, true);
				RongIM.setConversationBehaviorListener(this);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Pushes the logged-in user's info into RongIM's cache on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setToolbarMiddleTitle("聊天");
		setToolbarNavifationVisible(true);
		LoginUser loginUser = getCachedLoginUser();
		if (loginUser != null) {
			RongIM.getInstance().refreshUserInfoCache(RongCloudMessageService.userToUserInfo(loginUser.getUser()));
		}
	}

	/**
	 * The toolbar navigation button closes the chat; other ids are left to the base class.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.toolbarNavigation:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * RongIM calls this when the location plugin is used. The callback is stored, and ActivityMap
	 * is started for request code 1, whose result onActivityResult turns into a LocationMessage.
	 */
	@Override
	public void onStartLocation(Context context, LocationCallback callback) {
		LogUtils.i(simpleClassName, "  onStartLocation(Context context, LocationCallback locationCallback) ");
		setLocationCallback(callback);
		Intent intent = new Intent(this, ActivityMap.class);
		FragmentMap.BaiduMapConfig baiduMapConfig = new FragmentMap.BaiduMapConfig(true, true, false, false, null, null, true);
		intent.putExtra("baiduMapConfig", baiduMapConfig);
		startActivityForResult(this, Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent, 1);
	}

	/**
	 * For request code 1, a non-OK result reports failure to the stored callback. An OK result
	 * without data or without a LocationDetails extra shows an error dialog and does not answer
	 * the callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data == null) {
					ToastManager.getInstance().showDialog(ActivityMessage.this, "位置信息获取失败");
				} else {
					LocationDetails locationDetails = (LocationDetails) data.getSerializableExtra("locationResult");
					if (locationDetails == null) {
						ToastManager.getInstance().showDialog(ActivityMessage.this, "位置信息获取失败");
					} else {
						double latitude = locationDetails.getLatitude();
						double longitude = locationDetails.getLongitude();
						String address = locationDetails.getAddrStr();
						// Builds a 150x100 preview at zoom 11. The center puts longitude first:
						// latitude 39.9 and longitude 116.4 give center=116.4,39.9.
						Uri uri = Uri.parse("http://api.map.baidu.com/staticimage").buildUpon()
								.appendQueryParameter("width", "150").appendQueryParameter("height", "100")
								.appendQueryParameter("zoom", "11").appendQueryParameter("center", longitude + "," + latitude).build();
						LogUtils.i(simpleClassName, "  获取的静态图片为：  " + uri.getPath() + "   " + uri.toString());
						LocationMessage locationMessage = LocationMessage.obtain(latitude, longitude, address, uri);
						locationCallback.onSuccess(locationMessage);
					}
				}
				break;

			default:
				break;
			}
		} else {
			switch (requestCode) {
			case 1:
				locationCallback.onFailure("定位失败");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Does nothing until both a chat type and a target are known. After that, only a user whose
	 * type is 1 is sent to ActivityMyCoupon2 with selectCoupon set.
	 */
	@Subscribe
	public void onEventMainThread(CouponExtendProvider.ShowCouponEvent event) {
		if (conversationType == null || StringUtils.isEmpty(chatTargetId)) {
		} else {
			LoginUser loginUser = getCachedLoginUser(); 
			if (loginUser != null && loginUser.getUser() != null) {
				User user = loginUser.getUser();
				if (user.getUserType() == 1) {
					Intent intent = new Intent(ActivityMessage.this,ActivityMyCoupon2.class);
					intent.putExtra("selectCoupon", true);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Puts the coupon into the current conversation through RongIMClient.insertMessage, with the
	 * current user as sender and MessageSendCallback receiving the outcome. Nothing happens when
	 * RongIM or its client is unavailable.
	 */
	@Subscribe
	public void onEventMainThread(CouponMessage msg) {
		if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance()
			.getRongIMClient()
			.insertMessage(conversationType, chatTargetId, RongIM.getInstance().getRongIMClient().getCurrentUserId(), msg,
					new MessageSendCallback(this));
		} 
	}

	/**
	 * Restores intentPending so the next instance parses its intent, and clears the target and
	 * type. RongIM and EventBus registrations are dropped, so they no longer point to this
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		ActivityMessage.intentPending = true;
		chatTargetId = null;
		conversationType = null;
		RongIM.setLocationProvider(null);
		RongIM.setConversationBehaviorListener(null);
	}

	/**
	 * Only CONNECTED reacts, by re-running initConversation, so the fragment appears once a
	 * connection made after onCreate succeeds. All other statuses are only logged.
	 */
	@Subscribe
	public void onEventMainThread(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
		if (connectionStatus != null) {
			LogUtils.i("network", connectionStatus.getMessage());
			switch (connectionStatus) {
			case CONNECTED:
				initConversation();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Returns false, leaving the click to RongIM, when there is no info or no portrait; otherwise
	 * it returns true even if the user is not in the local DB. User type 2 starts a server lookup
	 * handled in onNetworkResponse. Other types set FragmentPersonAccountDetail2.dmId before
	 * opening the account detail.
	 */
	@Override
	public boolean onUserPortraitClick(Context context, ConversationType type, UserInfo userInfo) {
		if (userInfo == null || userInfo.getPortraitUri() == null) {
			return false;
		}
		User user = DbHelper.findUser(userInfo.getUserId());
		LogUtils.i(simpleClassName, "点击的用户： " + user);
		if (user != null){
			if (user.getUserType() == 2) {
				showLoadingDialog();
				pendingUserDmId = user.getDmId();
				pendingUserNickname = user.getNickname();
				HttpUtils.getHttpUtils().getMainPageUserData(simpleClassName, user.getDmId(), this);
			} else {
				FragmentPersonAccountDetail2.dmId = user.getDmId();
				startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, ActivityDaDongmen.class);
			}

		}
		return true;
	}

	/**
	 * Nothing happens while context is null. For request 1001 with a non-zero code, 100082 fills
	 * the FragmentMyShop2 statics from the pending user and opens the goods list, 100083 opens
	 * seller account detail, and any other code shows its mapped error text. The loading dialog is
	 * dismissed at the end either way.
	 */
	@Override
	public void onNetworkResponse(int requestCode, NetworkResult result) {
		super.onNetworkResponse(requestCode, result);
		if (context == null) {
			return;
		}
		int resultCode = result.getCode();
		if (resultCode != 0) {
			switch (requestCode) {
			case 1001:
				dismissLoadingDialog();
				switch (resultCode) {
				case 100082:
					FragmentSellerAccountDetail2.toolbarMode = 0;
					FragmentMyShop2.showType = 1;
					FragmentMyShop2.userId = pendingUserDmId;
					FragmentMyShop2.shopName = pendingUserNickname;
					startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
					break;
				case 100083:
					FragmentSellerAccountDetail2.userId = pendingUserDmId;
					FragmentSellerAccountDetail2.toolbarMode = 1;
					startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
					break;
				default:
					ToastManager.getInstance().showToast(ActivityMessage.this, Constants.ERROR_MESSAGES.get(resultCode));
					break;
				}
				break;

			default:
				break;
			}
		}
		dismissLoadingDialog();
	}

	/**
	 * Returning false leaves long presses on portraits to RongIM.
	 */
	@Override
	public boolean onUserPortraitLongClick(Context context, ConversationType type, UserInfo userInfo) {
		return false;
	}

	/**
	 * A null message or null content is consumed by returning true. Clicks that open a screen for
	 * a location, an image or a valid coupon also return true or fall through as described per
	 * branch. Any other content type returns false.
	 */
	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		if (message == null || message.getContent() == null) {
			return true;
		}
		LogUtils.i(simpleClassName, "点击了消息： " + message.getContent());
		// Opens ActivityMap centred on the message's own coordinates and returns true.
		if (message.getContent() instanceof LocationMessage) {
			LocationMessage locationMessage = (LocationMessage) message.getContent();
			double lat = locationMessage.getLat();
			double lng = locationMessage.getLng();

			Intent intent = new Intent(ActivityMessage.this, ActivityMap.class);
			LocationDetails locationDetails = new LocationDetails();
			locationDetails.setLatitude(lat);
			locationDetails.setLongitude(lng);
			FragmentMap.BaiduMapConfig baiduMapConfig = new FragmentMap.BaiduMapConfig(true, false, false, false, locationDetails, null, false);
			intent.putExtra("baiduMapConfig", baiduMapConfig);
			startActivity(Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent);
			return true;
		} else if (message.getContent() instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) message.getContent();
			Uri uri = imageMessage.getLocalUri();
			Intent intent = new Intent(ActivityMessage.this, ActivityShowImages.class);
			if (uri != null && !StringUtils.isEmpty((uri.toString()))) {
				intent.putExtra("imageUrls", uri.toString());
			} else {
				intent.putExtra("imageUrls", imageMessage.getRemoteUri().toString());
			}
			startActivity(intent);
			return true;
		} else if (message.getContent() instanceof CouponMessage) {
			CouponMessage couponMessage = (CouponMessage) message.getContent();
			LogUtils.i(simpleClassName, "点击的消息为： " + couponMessage);
			if (couponMessage.getIsFromMerchant()) {
				com.yw01.lovefree.thirdparty.rongcloud.Coupon2 coupon2 = couponMessage.getCoupon();
				if (coupon2 == null) {
					ToastManager.getInstance().showDialog(ActivityMessage.this, "数据错误");
					return true;
				} else {
					long couponId = coupon2.getDmId();
					Intent intent = new Intent(ActivityMessage.this, ActivityPullCouponDetail.class);
					intent.putExtra("couponId", couponId);
					startActivity(intent);
				}
			} else {
				CouponRecord couponRecord = couponMessage.getRecord();
				if (couponRecord == null || couponRecord.getCoupon() == null) {
					ToastManager.getInstance().showDialog(ActivityMessage.this, "数据错误");
					return true;
				} else {
					UserCoupon userCoupon = new UserCoupon();
					userCoupon.setCouponCode(couponRecord.getCouponCode());
					userCoupon.setUseState(couponRecord.getUseStatus());
					userCoupon.setDmId(couponRecord.getDmId());
					long couponId = couponRecord.getCoupon().getDmId();
					Intent intent = new Intent(ActivityMessage.this, ActivityPersonalCouponDetail.class);
					intent.putExtra("userCoupon", userCoupon);
					intent.putExtra("couponID", couponId);
					startActivity(intent);
				}
			}
		}
		return false;
	}

	/**
	 * Returning false leaves link handling to RongIM.
	 */
	@Override
	public boolean onMessageLinkClick(Context context, String link) {
		return false;
	}

	/**
	 * Returning false leaves long presses on messages to RongIM.
	 */
	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		return false;
	}

}
