/*
 * Base screen for the app's activities: it inflates a shared layout with a toolbar, lazily
 * inflated content, loading and warning areas, and subclasses fill it through the helper methods
 * here. Every instance joins the static openedActivities list in onCreate and leaves it in
 * onDestroy, and the close helpers and logout flow act on that list. Fragments are chosen by a
 * Constants.FRAGMENT_IDS value passed as the "beingOpenedFragmentID" intent extra and built by
 * getBeingOpendFragment. Network callbacks from HttpUtils and ApiClient end in a shared error
 * dialog, which subclasses can suppress through shouldShowErrorDialog.
 */
package com.yw01.lovefree.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.broadcast.NetworkChangeReceiver;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.network.ApiClient;
import com.yw01.lovefree.thirdparty.jpush.PushManager;
import com.yw01.lovefree.thirdparty.update.UpdateManager;
import com.yw01.lovefree.ui.listener.RightMenuClickListener;
import com.yw01.lovefree.ui.listener.ToolbarTitleClickListener;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.DimensionUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.NetworkUtils;
import com.yw01.lovefree.util.RongCloudUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.wigdet.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityBase extends AppCompatActivity implements Toolbar.OnMenuItemClickListener,
		View.OnClickListener, HttpUtils.NetworkCallback, ApiClient.ResponseListener,
		RightMenuClickListener {
	private LinearLayout contentContainer;
	protected LoadingDialog progressDialog;
	protected Toolbar toolbar;
	protected TextView toolbarNavigation;
	public TextView toolbarRightMenu;
	protected RelativeLayout toolbarMiddleView;
	protected TextView toolbarMiddleTitle;
	protected View middleTitleContainer;
	public String simpleClassName;
	public Context context;

	/**
	 * Static and replaced in every onCreate, so it always holds the handler of the most recently
	 * created activity, built on that activity's KickOfflineHandler callback.
	 */
	public static Handler uiHandler;
	private Handler.Callback handlerCallback = new KickOfflineHandler(this);
	LinearLayout warningView;
	private RightMenuClickListener rightMenuClickListener;
	private ToolbarTitleClickListener toolbarTitleClickListener;
	private View loadingView;

	/**
	 * Set only at the end of onDestroy and returned by the isDestroyed override, so it reads false
	 * while super.onDestroy is still running.
	 */
	protected boolean destroyed;

	protected NetworkChangeReceiver networkChangeReceiver;

	/**
	 * Shared by all instances: onCreate appends, onDestroy removes, and the close helpers iterate
	 * it to finish matching screens. The close helpers do not remove entries themselves; removal
	 * waits for each activity's onDestroy.
	 */
	protected static List<ActivityBase> openedActivities = new ArrayList<>();

	protected OnDispatchTouchListener activityDispatchTouchListener;

	protected OnBackPressedListener backPressedListener;

	/**
	 * Lets a fragment take over the back key: returning true means the event was handled, and
	 * false lets onBackPressed finish the activity.
	 */
	public interface OnBackPressedListener {
		boolean onBackPressed();
	}

	/**
	 * A listener returning true consumes the touch event, and dispatchTouchEvent then skips normal
	 * dispatch to the view tree.
	 */
	public interface OnDispatchTouchListener {
		boolean onActivityDispatchTouchEvent(MotionEvent event);
	}

	/**
	 * Clears the cache except the "first_entry_wallet" key, and replaces the current user with a
	 * fresh LoginUser holding only the previous phone number, so the number survives logout. If no
	 * user or inner User is present, currentUser becomes null. It then saves that user, clears the
	 * HTTP token, stores an empty LocationDetails, disconnects RongCloud and updates the push
	 * alias. None of this finishes any screen; onLogout does that separately.
	 */
	protected static void logout() {
		CacheManager.sharedInstance().clearExclude(new String[]{"first_entry_wallet"});
		LoginUser loginUser = null;
		if (FragmentBase.getLoginUser() != null && FragmentBase.getLoginUser().getUser() != null) {
			loginUser = new LoginUser();
			User user = new User();
			user.setMphonenum(FragmentBase.getLoginUser().getUser().getMphonenum());
			loginUser.setUser(user);
		}

		FragmentBase.currentUser = loginUser;
		FragmentBase.saveLoginUser();

		HttpUtils.getHttpUtils().clearUserToken();
		LocationDetails locationDetails = new LocationDetails();
		AppInfo.getSystemConfigUtils().saveUserLocation(locationDetails);

		RongCloudUtils.getRongCloudUtils().disConnectRongCloud();


		PushManager.getInstance().setAlias("");
	}

	/**
	 * 关闭所有已经打开的Activity
	 */
	public static void closeAllOpenedActivity() {
		// Calls finish on every listed activity; the list shrinks only later, as each one reaches
		// onDestroy.
		if (openedActivities != null && !openedActivities.isEmpty()) {
			for (ActivityBase activity : openedActivities) {
				if (activity != null) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * 获得缓存的已经登录的用户信息
	 */
	public static LoginUser getCachedLoginUser() {
		// The in-memory user from FragmentBase wins. Only when it is null is the "loginUser" JSON
		// read from internal storage and parsed with fastjson, and an empty stored string gives
		// null.
		LoginUser loginUser = null;
		if (FragmentBase.getLoginUser() != null) {
			loginUser = FragmentBase.getLoginUser();
		} else {
			String loginUserJson = StorageUtils.getStringFromInternalStorage("loginUser");
			if (!StringUtils.isEmpty(loginUserJson)) {
				loginUser = JSON.parseObject(loginUserJson, LoginUser.class);
			} else {
				loginUser = null;
			}
		}

		return loginUser;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i(simpleClassName, "onCreate() ........");
		// ActivityMessage and ActivityDaDongmen are kept single: a new instance finishes and
		// removes the first earlier instance of the same class found in the list. The loop stops
		// after that one match.
		boolean isDaDongMen = this instanceof ActivityMessage;
		if (isDaDongMen) {
			//把已经打开的    大冬们 关闭；
			for (int i = 0; i < openedActivities.size(); i++) {
				if (openedActivities.get(i) != null && openedActivities.get(i) instanceof ActivityMessage) {
					openedActivities.get(i).finish();
					openedActivities.remove(i);
					break;
				}
			}
		}
		boolean isActivityDongMen = this instanceof ActivityDaDongmen;
		if (isActivityDongMen) {
			//把已经打开的    大冬们 关闭；
			for (int i = 0; i < openedActivities.size(); i++) {
				if (openedActivities.get(i) != null && openedActivities.get(i) instanceof ActivityDaDongmen) {
					openedActivities.get(i).finish();
					openedActivities.remove(i);
					break;
				}
			}
		}
		// Registered before any view setup, so the close helpers can reach this screen even if
		// later setup throws.
		openedActivities.add(this);
		simpleClassName = getClass().getSimpleName();
		// Every subclass shares this layout; its own content goes into the content ViewStub
		// through addContentView rather than a second setContentView.
		setContentView(R.layout.activity_base);
		context = this;
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbarMiddleView = (RelativeLayout) findViewById(R.id.toolbarMiddleView);
		toolbarMiddleTitle = (TextView) toolbar.findViewById(R.id.toolbarMiddleTittle);
		middleTitleContainer = toolbar.findViewById(R.id.middleTitleContainer);
		toolbarNavigation = (TextView) toolbar.findViewById(R.id.toolbarNavigation);
		toolbarRightMenu = (TextView) toolbar.findViewById(R.id.toolbarRightMenu);
		toolbarNavigation.setOnClickListener(this);
		toolbar.setOnMenuItemClickListener(this);
		toolbar.setNavigationOnClickListener(this);
		toolbarRightMenu.setOnClickListener(this);
		// The text right menu starts hidden (GONE) and its container invisible, so it only appears
		// after setToolBarRightMenu or toobarRightMenuVisiable.
		toolbarRightMenu.setVisibility(View.GONE);
		findViewById(R.id.toolbarRightMenuContainer).setVisibility(View.INVISIBLE);
		toolbar.setEnabled(true);
		toolbar.setTitle("");
		toolbar.setNavigationIcon(null);

		// A connectivity type of 4 shows the warning banner immediately with an empty message.
		if (NetworkUtils.getConnectivityType(this) == 4) {
			showWarningView(true, "");
		}

		// ActivityMessage gets no receiver; onDestroy unregisters only when networkChangeReceiver
		// is non-null, which matches this case.
		if (!(this instanceof ActivityMessage)) {
			networkChangeReceiver = new ActivityNetworkReceiver(this);
			IntentFilter intentFilter = new IntentFilter();

			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");

			registerReceiver(networkChangeReceiver, intentFilter);
		}

		uiHandler = new Handler(handlerCallback);
	}

	@Override
	protected void onStart() {
		super.onStart();

		Logger.d("width:" + Application.instance.getScreentSize().getWidth() + ",height:" + Application.instance.getScreentSize().getHeight());
	}

	@Override
	public void onRightMenuClick() {
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		UpdateManager.getInstance().onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passing 0 clears any drawable left of the middle title on each resume.
		setMiddleTitleDrawbleLeft(0);
		if (toolbar != null) {
			Menu menu = toolbar.getMenu();
			// When an XML menu has been inflated into the toolbar, the text right menu and its
			// container are hidden so the two do not overlap.
			if (menu != null && menu.size() > 0) {
				toolbarRightMenu.setVisibility(View.INVISIBLE);
				findViewById(R.id.toolbarRightMenuContainer).setVisibility(View.INVISIBLE);
			}
		}
		UpdateManager.getInstance().onResume(this);
		JPushInterface.onResume(this);
		LogUtils.i(simpleClassName, "onResume() ........");
	}

	@Override
	public Resources getResources() {
		// On every call a default Configuration (fontScale 1 after setToDefaults) is pushed into
		// the resources, so text sizes follow that scale rather than the device font-size setting.
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}

	/**
	 * 设置Toolbar 的返回键图标
	 *
	 * @param icon icon 的资源ID，如果=0 则代表没有icon
	 */
	public void setToolbarNavifation(int icon) {
		// Any positive resource id is drawn left of the navigation text with its intrinsic minimum
		// size as bounds; 0 or negative removes the drawable.
		if (icon > 0) {
			Drawable drawableNavi = getResources().getDrawable(icon);
			drawableNavi.setBounds(0, 0, drawableNavi.getMinimumWidth(), drawableNavi.getMinimumHeight());
			toolbarNavigation.setCompoundDrawables(drawableNavi, null, null, null);
		} else {
			toolbarNavigation.setCompoundDrawables(null, null, null, null);
		}

	}

	public void setToolbarNavifation(String text) {
		toolbarNavigation.setText(text);
	}

	public void setToolbarNavifationTextColor(int color) {
		toolbarNavigation.setTextColor(color);
	}

	/**
	 * The argument goes to setBackgroundResource, so callers must pass a color or drawable
	 * resource id, not an ARGB value.
	 */
	public void setToolbarBackgroundColor(int color) {
		toolbar.setBackgroundResource(color);
	}

	public void setToolbarNavifationVisible(boolean visible) {
		toolbarNavigation.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setToolbarMiddleTittleVisibility(int visibility) {
		toolbarMiddleTitle.setVisibility(visibility);
	}

	public void setToolbarMiddleTitle(String tittle) {

		// Normalizes an empty or null title to "" before setting the text.
		if (StringUtils.isEmpty(tittle)) {
			tittle = "";
		}
		toolbarMiddleTitle.setText(tittle);
	}

	public void setToolbarMiddleTitle(String tittle, int leftIcon) {
		setToolbarMiddleTitle(tittle);
	}

	/**
	 * 设置标题,并且设置标题点击监听
	 */
	public void setToolbarMiddleTitle(String tittle, int leftIcon, ToolbarTitleClickListener tittleClickListener) {
		setToolbarMiddleTitle(tittle);
		setOnToobarTitleClickListener(tittleClickListener);
	}

	public void setOnToobarTitleClickListener(ToolbarTitleClickListener toolbarTitleClickListener) {
		this.toolbarTitleClickListener = toolbarTitleClickListener;
	}

	public void setToolbarMiddleTitle(int tittle) {
		setToolbarMiddleTitle(getString(tittle));
	}

	/**
	 * Replaces whatever was in the middle area with one view, centered, full width and
	 * wrap-content height. Any layout params the view already had are overwritten.
	 */
	public void setCustomToolbarMiddleView(View customView) {
		toolbarMiddleView.removeAllViews();
		RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		customView.setLayoutParams(contentViewParams);
		toolbarMiddleView.addView(customView);
	}

	/**
	 * 设置ToolBar的中间部分的内容，l/t/r/b 为dp单位的外边距
	 */
	public void setCustomToolbarMiddleView(View customView, int l, int t, int r, int b) {
		toolbarMiddleView.removeAllViews();
		RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Margins are in dp and converted through DimensionUtils.dp2px; for example l=16, r=16
		// with t=b=0 gives 16dp on each side. When all four are zero, no margins are set at all.
		if (l != 0||t!=0||r!=0||b!=0) {
			contentViewParams.setMargins((int) DimensionUtils.dp2px(l), (int) DimensionUtils.dp2px(t), (int) DimensionUtils.dp2px(r), (int) DimensionUtils.dp2px(b));
		}
		customView.setLayoutParams(contentViewParams);
		toolbarMiddleView.addView(customView);
	}

	public void setCustomToolbarMiddleViewVisibility(int visibility) {
		toolbarMiddleView.setVisibility(visibility);
	}


	/**
	 * 设置Toolbar是否显示
	 */
	public void setToolbarVisibility(boolean visibility) {
		if (visibility) {
			toolbar.setVisibility(View.VISIBLE);
		} else {
			toolbar.setVisibility(View.GONE);
		}
	}

	/**
	 * toolbar 下面的线设置隐藏还是显示
	 */
	public void setToolbarDividerVisibility(boolean visibility) {
		View lineView = findViewById(R.id.toolbarDivider);
		if (visibility) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置ToolBar 的高度
	 */
	public void setToolBarHeight(int height) {
		if (toolbar != null) {
			// Height is taken in dp; for example 48 becomes dp2px(48) pixels. The new params are
			// LinearLayout params with full width, replacing the toolbar's existing ones.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) DimensionUtils.dp2px(height));
			toolbar.setLayoutParams(params);
		}
	}

	/**
	 * 设置 ToolBar 中间部分的宽度
	 */
	public void setToolbarMiddleTittleWidth(int padding) {
		// The value is applied as equal left and right margins in dp, so a larger number makes the
		// title container narrower. For example, 60 leaves the width minus 120dp.
		if (middleTitleContainer != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.setMargins((int) DimensionUtils.dp2px(padding), 0, (int) DimensionUtils.dp2px(padding), 0);
			middleTitleContainer.setLayoutParams(params);
		}
	}

	public void addContentView(int layoutId) {
		// Inflated with a null parent, so the layout root's own XML layout params are dropped;
		// addContentView(View) supplies MATCH_PARENT params instead.
		View contentView = LayoutInflater.from(this).inflate(layoutId, null, false);
		addContentView(contentView);
	}

	public void addContentView(View contentView) {
		ensureContentContainer();
		// Only one content view is kept: any earlier one is removed before adding.
		contentContainer.removeAllViews();
		contentContainer.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Inflates the content ViewStub on first use and caches the inner container. Both
	 * addContentView and showLoadingView rely on this so contentContainer is never null when they
	 * touch it.
	 */
	private void ensureContentContainer() {
		if (contentContainer == null) {
			ViewStub contentViewStub = (ViewStub) findViewById(R.id.contentViewStub);
			View contentView = contentViewStub.inflate();
			contentContainer = (LinearLayout) contentView.findViewById(R.id.contentViewContainer);
		}
	}

	public void startActivity(Constants.FRAGMENT_IDS beingOpenedFragmentID, Class<? extends ActivityBase> activityToOpen) {
		// -2147483647 acts as the "no result wanted" request code throughout this class; with it
		// the overloads below call plain startActivity.
		startActivityForResult(beingOpenedFragmentID, activityToOpen, -2147483647);
	}

	public void startActivity(Constants.FRAGMENT_IDS beingOpenedFragmentID, Intent activityToOpen) {
		// The fragment id is attached only when the intent is non-null, but startActivity is still
		// called with whatever was passed.
		if (activityToOpen != null) {
			activityToOpen.putExtra("beingOpenedFragmentID", beingOpenedFragmentID);
		}
		startActivity(activityToOpen);
	}


	public void startActivityForResult(Constants.FRAGMENT_IDS beingOpenedFragmentID, Class<? extends ActivityBase> activityToOpen, int requestCode) {
		Intent toOpen = new Intent(this, activityToOpen);
		toOpen.putExtra("beingOpenedFragmentID", beingOpenedFragmentID);
		// Any request code other than the sentinel uses startActivityForResult, so the result
		// returns to this activity's onActivityResult.
		if (requestCode != -2147483647) {
			startActivityForResult(toOpen, requestCode);
		} else {
			startActivity(toOpen);
		}
	}

	public void startActivityForResult(FragmentBase fragmentBase, Constants.FRAGMENT_IDS beingOpenedFragmentID, Class<? extends ActivityBase> activityToOpen, int requestCode) {
		Intent toOpen = new Intent(this, activityToOpen);
		toOpen.putExtra("beingOpenedFragmentID", beingOpenedFragmentID);
		if (requestCode != -2147483647) {
			// Starting through the fragment routes the result to that fragment's onActivityResult;
			// with the sentinel the activity starts the intent and no result is delivered.
			fragmentBase.startActivityForResult(toOpen, requestCode);
		} else {
			startActivity(toOpen);
		}
	}

	public void startActivityForResult(FragmentBase fragmentBase, Constants.FRAGMENT_IDS beingOpenedFragmentID, Intent activityToOpen, int requestCode) {
		if (activityToOpen != null) {
			activityToOpen.putExtra("beingOpenedFragmentID", beingOpenedFragmentID);
		}
		fragmentBase.startActivityForResult(activityToOpen, requestCode);
	}

	public void startActivityForResult(Activity activity, Constants.FRAGMENT_IDS beingOpenedFragmentID, Intent activityToOpen, int requestCode) {
		if (activityToOpen != null) {
			activityToOpen.putExtra("beingOpenedFragmentID", beingOpenedFragmentID);
		}
		activity.startActivityForResult(activityToOpen, requestCode);
	}

	/**
	 * Each map entry becomes a Serializable extra after the fragment id is set, so an entry keyed
	 * "beingOpenedFragmentID" would overwrite that id. A null map adds nothing.
	 */
	public <T extends Serializable> void startActivityForResult(Constants.FRAGMENT_IDS beingOpenedFragmentID, Class<? extends ActivityBase> activityToOpen, Map<String, T> argsMaps, int requestCode) {
		Intent toOpen = new Intent(this, activityToOpen);
		toOpen.putExtra("beingOpenedFragmentID", beingOpenedFragmentID);
		if (argsMaps != null) {
			for (Map.Entry<String, T> entry : argsMaps.entrySet()) {
				toOpen.putExtra(entry.getKey(), entry.getValue());
			}
		}
		if (requestCode != -2147483647) {
			startActivityForResult(toOpen, requestCode);
		} else {
			startActivity(toOpen);
		}
	}

	/**
	 * 获取Activity中新开的Fragment
	 */

	public <T extends FragmentBase> T getBeingOpendFragment(Constants.FRAGMENT_IDS beingOpenedFragmentID, Class<T> fragmentClass) {
		// The Class argument only fixes T; the cast is unchecked, so a mismatch surfaces as a
		// ClassCastException where the caller assigns the result.
		FragmentBase fragmentBase = getBeingOpendFragment(beingOpenedFragmentID);
		return (T) fragmentBase;
	}

	public FragmentBase getBeingOpendFragment(Constants.FRAGMENT_IDS beingOpenedFragmentID) {
		return getBeingOpendFragment(beingOpenedFragmentID, 0);
	}

	/**
	 * Maps each id to a new fragment instance; ids without a case leave the result null, and a
	 * null id throws NullPointerException from the enum switch. skipPage is used only for LOGIN,
	 * where it becomes the "SKIP_PAGE" argument.
	 */
	public FragmentBase getBeingOpendFragment(Constants.FRAGMENT_IDS beingOpenedFragmentID, int skipPage) {
		FragmentBase fragmentBase = null;
		switch (beingOpenedFragmentID) {
			case MAIN_SEARCH: //首页搜索
				fragmentBase = new FragmentMainSearch();
				break;
			case MAIN_CATEGORY_LIST: //品类列表
				fragmentBase = new FragmentCategoryList();
				break;
			case MAIN_MESSAGE: //大冬们
				fragmentBase = new FragmentMessage2();
				break;
			case SELLER_ACCOUNT_DETAIL: //收益详情
				fragmentBase = new FragmentSellerAccountDetail2();
				break;
			case PERSON_ACCOUNT_DETAIL: //账户详情
				fragmentBase = new FragmentPersonAccountDetail2();
				break;
			case SELLER_GOOD_LIST://我的店铺商品列表
				fragmentBase = new FragmentMyShop2();
				break;
			case PERSON_DEAL_DETAIL: //订单详情
				fragmentBase = new FragmentPersonDealDetail();
				break;
			case PERSON_SHIPPING_ADDRESS: //收货地址list
				fragmentBase = new FragmentPersonShippingAddress();
				break;
			case EDIT_SHIPPING_ADRESS: //编辑收货地址
				fragmentBase = new FragmentEditShippingAddress();
				break;
			case PAYMENT_MODE: //支付方式
				fragmentBase = new FragmentPaymentMode2();
				break;
			case PERSON_ORDER_LIST: //个人订单列表  主页订单
				fragmentBase = new FragmentMainOrder();
				break;
			case PERSON_ORDER_DETAIL: //个人订单详情
				fragmentBase = new FragmentMyOrder();
				break;

			case MY_ACCOUNT_INFO: //我的钱包
				fragmentBase = new FragmentMyAccountInfo2();
				break;

			case PURSE_OLD: //旧的钱包
				fragmentBase = new FragmentHistoryBill();
				break;
			case PURSE: //我的银行卡
				fragmentBase = new FragmentPurse();
				break;
			case CONSUMPTION_DETAIL: //消费明细
				fragmentBase = FragmentMonthBill.newInstance(6);
				break;
			case MY_TEAM: //我的团队
				fragmentBase = new FragmentMyTeam();
				break;
			case SETTING: //设置
				fragmentBase = new FragmentSetting();
				break;
			case PERSONAL_AUTH: //认证
				fragmentBase = new FragmentPersonAuth();
				break;
			case PERSON_AUTH_RESULT: //认证结果............
				fragmentBase = new FragmentPersonAuthResult();
				break;
			case BAIDU_MAP_VIEW:
				fragmentBase = new FragmentMap();
				break;
			// UPDATE_USER_ACCOUNT and UPDATE_SELLER_ACCOUNT build the same fragment class and
			// differ only in the "opearType" argument, 0 here and 1 below.
			case UPDATE_USER_ACCOUNT://更新用户信息
				fragmentBase = new FragmentUpdateAccount();
				Bundle bundleFragmentUpdate = new Bundle();
				bundleFragmentUpdate.putInt("opearType", 0);
				fragmentBase.setArguments(bundleFragmentUpdate);
				break;
			case UPDATE_SELLER_ACCOUNT:
				fragmentBase = new FragmentUpdateAccount();
				Bundle bundleFragmentUpdate1 = new Bundle();
				bundleFragmentUpdate1.putInt("opearType", 1);
				fragmentBase.setArguments(bundleFragmentUpdate1);
				break;
			case MY_QR:
				fragmentBase = new FragmentMyQR();
				break;

			case LOGIN://登录界面
				fragmentBase = new FragmentLogin2();
				Bundle bundle = new Bundle();
				bundle.putInt("SKIP_PAGE", skipPage);
				fragmentBase.setArguments(bundle);
				break;

			case ADD_FRIENDS:  //添加朋友
				fragmentBase = new FragmentAddFriends();
				break;

			case ADD_CONTACTS_FRIENDS://通讯录联系人
				fragmentBase = new FragmentAddContactsFriends();
				break;

			case ADD_QR_FRIEDNS: //二维码
				fragmentBase = new FragmentAddQRFriends();
				break;
			case CONTACTS_SEARCH:
				fragmentBase = new FragmentContactsSearch();
				break;

			case SHOW_IMAGES:
				fragmentBase = new FragmentShowImages();
				break;

		}
		return fragmentBase;
	}


	/**
	 * 用Fragment 替换原来的显示
	 */

	public <T extends FragmentBase> T switchFragment(T fragment, int containerId, boolean isAddToBackStack, boolean isUsingAlphaAnimation) {
		// switchFragment and the four-argument addFragment both delegate to replaceFragment, so
		// both replace the container's content rather than stacking on it.
		return replaceFragment(fragment, containerId, isAddToBackStack, isUsingAlphaAnimation);
	}

	public <T extends FragmentBase> T addFragment(T fragment, int containerId, boolean isAddToBackStack, boolean isUsingAlphaAnimation) {
		return replaceFragment(fragment, containerId, isAddToBackStack, isUsingAlphaAnimation);
	}

	protected <T extends Fragment> T replaceFragment(T fragment, int containerId, boolean isAddToBackStack, boolean isUsingAlphaAnimation) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Alpha mode uses the fade pair for both enter/exit and pop; otherwise new fragments slide
		// in from the right and popped ones slide back out.
		if (isUsingAlphaAnimation) {
			ft.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out, R.anim.abc_fade_in, R.anim.abc_fade_out);
		} else {
			ft.setCustomAnimations(R.anim.open_right_in, R.anim.close_left_out, R.anim.open_left_in, R.anim.close_right_out);
		}
		if (isAddToBackStack) {
			// The back-stack entry name and the fragment tag are both the fragment's simple class
			// name, so findFragmentByTag with that name finds the latest one.
			ft.addToBackStack(fragment.getClass().getSimpleName());
		}
		ft.replace(containerId, fragment, fragment.getClass().getSimpleName());
		// commitAllowingStateLoss avoids an IllegalStateException when a transaction runs after
		// the state has been saved, at the cost of possibly losing that transaction on recreation.
		ft.commitAllowingStateLoss();
		return fragment;
	}


	public <T extends ActivityBase> T getCurrentActivity(Class<T> activityClass) {
		// Unchecked cast of this activity to the requested type; it performs no lookup.
		T currentActivity = (T) this;
		return currentActivity;
	}

	/**
	 * 隐藏已有的Fragment后添加新的Fragment
	 */
	public void addFragment(FragmentBase fragmentBase, int containerId) {
		// Each existing FragmentBase is hidden in its own committed transaction before the new
		// fragment is added in a separate one. Fragments of other types stay visible. A null
		// fragment does nothing.
		if (fragmentBase != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			List<Fragment> fragments = fragmentManager.getFragments();
			if (fragments != null) {
				for (Fragment fragment : fragments) {
					if (fragment instanceof FragmentBase) {
						hideFragment((FragmentBase) fragment);
					}
				}
			}
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(containerId, fragmentBase, fragmentBase.getClass().getSimpleName());
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * 隐藏其他Fragment并显示指定的Fragment
	 */
	public void showFragment(FragmentBase fragmentBase) {
		if (fragmentBase != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			List<Fragment> fragments = fragmentManager.getFragments();
			// Works only when the fragment is already attached to this manager; otherwise nothing
			// changes.
			if (fragments != null && fragments.contains(fragmentBase)) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				for (Fragment fragment : fragments) {
					if (fragment != null && !fragment.isHidden()) {
						ft.hide(fragment);
					}
				}
				// setToolbar runs before the transaction commits, so the target fragment
				// reconfigures the shared toolbar before it becomes visible.
				fragmentBase.setToolbar();
				ft.show(fragmentBase);
				ft.commitAllowingStateLoss();
			}
		}
	}

	public void hideFragment(FragmentBase fragmentBase) {
		// Already-hidden fragments are skipped. A detached fragment still gets a commit, but of an
		// empty transaction.
		if (fragmentBase != null && !fragmentBase.isHidden()) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			if (fragmentManager.getFragments().contains(fragmentBase)) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				if (!fragmentBase.isDetached()) {
					ft.hide(fragmentBase);
				}
				ft.commitAllowingStateLoss();
			}
		}
	}

	public void removeFragmentOnly(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			if (fragmentManager.getFragments().contains(fragment)) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.remove(fragment);
				// Uses commit(), unlike the other helpers here, so calling it after state is saved
				// throws IllegalStateException.
				ft.commit();
			}
		}
	}


	@Override
	public void onClick(View v) {
		// Views with no id are handled as back, along with the navigation text. The right-menu
		// text forwards to the listener set by setOnRightMenuClickListener, if any.
		if (v.getId() == View.NO_ID || v.getId() == R.id.toolbarNavigation) {
			LogUtils.i(simpleClassName, simpleClassName + "  点击了Toolbar的返回键");
			onBackPressed();
		} else if (v.getId() == R.id.toolbarRightMenu) {
			if (rightMenuClickListener != null) {
				rightMenuClickListener.onRightMenuClick();
			}
		} else if (v.getId() == R.id.toobarMiddleContainer && this.toolbarTitleClickListener != null) {
			toolbarTitleClickListener.onToobarTitleClick();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// An installed listener sees every touch first; if it returns true, the view hierarchy
		// never receives the event.
		if (activityDispatchTouchListener != null && activityDispatchTouchListener.onActivityDispatchTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setOnActivityDispatchTouchEventListener(OnDispatchTouchListener activityDispatchTouchListener) {
		this.activityDispatchTouchListener = activityDispatchTouchListener;
	}

	@Override
	public void onRequestSuccess(String requestKey, ResObj resObj, boolean fromCache) {
		// Only a non-zero code is an error. The message falls back from the server text, to
		// Constants.ERROR_MESSAGES for that code, to the generic busy string. For example, code 5
		// with an empty message and no map entry shows server_busy_retry_later. The numeric type
		// passed to the hook is always -1.
		if (resObj.getCode() != 0) {
			String errorMessage = resObj.getMsg();
			boolean needShowErrorDialog = shouldShowErrorDialog(-1, requestKey, resObj.getCode(), errorMessage);
			if (needShowErrorDialog) {
				if (TextUtils.isEmpty(errorMessage)) {
					errorMessage = Constants.ERROR_MESSAGES.get(resObj.getCode());
				}
				if (TextUtils.isEmpty(errorMessage)) {
					errorMessage = getString(R.string.server_busy_retry_later);
				}
				ToastManager.getInstance().showDialog(this, errorMessage);
			}
		}
	}

	@Override
	public void onNetworkResponse(int networkCode, NetworkResult result) {
		// Codes 0, 100082 and 100083 show nothing; every other code goes through the same message
		// fallback as onRequestSuccess, with no shouldShowErrorDialog check.
		if (result.getCode() != 100083 && result.getCode() != 100082 && result.getCode() != 0) {
			String errorMessage = result.getMsg();
			if (TextUtils.isEmpty(errorMessage)) {
				errorMessage = Constants.ERROR_MESSAGES.get(result.getCode());
			}
			if (TextUtils.isEmpty(errorMessage)) {
				errorMessage = getString(R.string.server_busy_retry_later);
			}
			ToastManager.getInstance().showDialog(this, errorMessage);
		}
	}

	@Override
	public void onRequestError(String key, int errorType, String errorMessage) {
		String msg = null;
		// -4 maps to the network-error text, -2 to the timeout text, and -3, -5 and -6 to the busy
		// text. Any other type leaves msg null, and null is still passed to showDialog.
		switch (errorType) {
			case -4:
				msg = getString(R.string.tip_network_error);
				break;
			case -2:
				msg = getString(R.string.tip_network_time_out);
				break;
			case -6:
			case -5:
			case -3:
				msg = getString(R.string.server_busy_retry_later);
				break;

		}
		ToastManager.getInstance().showDialog(this, msg);
	}

	/**
	 * 判断子类是否需要显示错误提示对话框，子类覆写该方法可以自定义错误提示对话框的显示时机
	 *
	 * @param type 请求数据的类型，数字类型
	 * @param tag  请求数据的类型，字符串类型
	 * @return 返回ture显示，返回false不显示
	 */
	protected boolean shouldShowErrorDialog(int type, String tag, int errorCode, String errorMsg) {
		// Default shows every error; subclasses override it to filter by tag or error code.
		return true;
	}

	@Override
	protected void onDestroy() {
		// The order matters: leave the shared list first, then dismiss the dialog while the window
		// still exists, unregister the receiver registered in onCreate, and cancel HttpUtils
		// requests tagged with this class's simple name. The flag is set only after
		// super.onDestroy, and the instance is finally handed to the leak watcher.
		if (openedActivities.contains(this)) {
			openedActivities.remove(this);
		}
		dismissLoadingDialog();


		if (networkChangeReceiver != null) {
			unregisterReceiver(networkChangeReceiver);
			networkChangeReceiver = null;
		}
		HttpUtils.getHttpUtils().cancel(getClass().getSimpleName());
		LogUtils.i(simpleClassName, " onDestroy() .....");
		super.onDestroy();
		destroyed = true;
		Application.getRefWatcher(this).watch(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public boolean isDestroyed() {
		return destroyed;
	}

	@Override
	public void onBackPressed() {
		// With no listener, or when the listener returns false, the activity finishes instead of
		// popping fragments from the back stack.
		if (backPressedListener != null) {
			/**
			 * Fragment 重写了返回键处理事件,需要返回true
			 *
			 */
			if (!backPressedListener.onBackPressed()) {
				this.finish();
			}
		} else {
			this.finish();
		}
	}

	public void setOnBackPressedListener(OnBackPressedListener backPressedListener) {
		this.backPressedListener = backPressedListener;
	}

	/**
	 * 关闭在正在打开的Activity 以外的Activity
	 *
	 * @param beingOpenedActivity
	 */
	public void closeOtherOpenedActivity(ActivityBase beingOpenedActivity) {
		// Finishes every listed activity except the one passed in, compared by reference; a null
		// argument finishes all of them.
		for (ActivityBase activity : openedActivities) {
			if (activity != null && beingOpenedActivity != activity) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭打开的大冬们
	 */
	public void closeDaDongMenActivity() {
		// This and the following close helpers each finish every listed instance of one activity
		// class, leaving list cleanup to onDestroy.
		for (ActivityBase activity : openedActivities) {
			if (activity != null && activity instanceof ActivityDaDongmen) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭账户详情
	 */
	public void closeMyAccountActivity() {
		for (ActivityBase activity : openedActivities) {
			if (activity != null && activity instanceof ActivityMyAccount) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭订单详情
	 */
	public void closePaymentDetailActivity() {
		for (ActivityBase activity : openedActivities) {
			if (activity != null && activity instanceof ActivityPaymentDetail) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭订单页面
	 */
	public void closeOrderActivity() {
		for (ActivityBase activity : openedActivities) {
			if (activity != null && activity instanceof ActivityOrder) {
				activity.finish();
			}
		}
	}

	public void closePurseActivity() {
		for (ActivityBase activity : openedActivities) {
			if (activity != null && activity instanceof ActivityBankCard) {
				activity.finish();
			}
		}
	}

	protected void showProgressDialog(String msg) {
		// The dialog is created once and reused. If it is already showing, it is dismissed and
		// shown again so the new title takes effect.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.setTitle(msg);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog.show();
	}

	public void showLoadingDialog() {
		showProgressDialog(getString(R.string.loading));
	}

	protected void dismissLoadingDialog() {
		// Safe to call whether or not a dialog was ever created; onDestroy relies on this.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// The loading dialog under the names some screens use.
	public void showLoading() {
		showLoadingDialog();
	}

	public void dismissLoading() {
		dismissLoadingDialog();
	}

	/**
	 * Called when the user was logged out from another device: the screens of the session close.
	 */
	public void onLogout() {
		// Finishes every screen in the shared list; it does not call logout, so clearing stored
		// user data is a separate step.
		closeAllOpenedActivity();
	}

	/**
	 * 菜单长点击
	 */
	public <T extends View> T setOnMenuItemLongClickedListener(int menuItemId, Class<T> cls, View.OnLongClickListener l, View.OnClickListener clickListener) {
		// The menu item must declare an action view class; its view receives both listeners and is
		// centered with 12dp side padding and a 48dp minimum size.
		View view = MenuItemCompat.getActionView(toolbar.getMenu().findItem(menuItemId));
		if (view != null) {
			view.setOnLongClickListener(l);
			view.setOnClickListener(clickListener);
			ActionMenuView.LayoutParams layoutParams = new ActionMenuView.LayoutParams(ActionMenuView.LayoutParams.MATCH_PARENT, ActionMenuView.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			view.setLayoutParams(layoutParams);
			// rightMargin is set after setLayoutParams on the same params object, so it still
			// applies at the next layout pass.
			layoutParams.rightMargin = (int) DimensionUtils.dp2px(12);
			view.setPadding((int) DimensionUtils.dp2px(12), 0, (int) DimensionUtils.dp2px(12), 0);
			view.setMinimumHeight((int) DimensionUtils.dp2px(48));
			view.setMinimumWidth((int) DimensionUtils.dp2px(48));
		}
		// A missing action view fails fast with a NullPointerException whose message points to the
		// actionViewClass attribute.
		if (view == null) {
			throw new NullPointerException("未找到menuItemID对应的View,请查看是否配置了actionViewClass属性");
		}
		return (T) view;
	}

	public void hideSoftKeyboard(Activity activity) {
		// Does nothing when no view has focus, since there is then no window token to hide the
		// keyboard for.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * toolbar 右边的部分
	 *
	 * @param isVisible true 显示 toobarRightMenu ，FALSE 隐藏
	 */
	public void toobarRightMenuVisiable(boolean isVisible) {
		// Uses INVISIBLE rather than GONE, so the right-side space stays reserved and the middle
		// title does not shift.
		toolbarRightMenu.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.toolbarRightMenuContainer).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setOnRightMenuClickListener(RightMenuClickListener rightMenuClickListener) {
		this.rightMenuClickListener = rightMenuClickListener;
	}

	/***
	 * @param isVisible           ToolBar的右边的动作是否显示
	 * @param buttonText          buttonText ToolBar右边动作的文字
	 */
	public void setToolBarRightMenu(boolean isVisible, String buttonText, RightMenuClickListener rightMenuClickListener) {
		toobarRightMenuVisiable(isVisible);
		toolbarRightMenu.setText(buttonText);
		toolbarRightMenu.setTextSize(14);
		// A null listener keeps the previously set one, so callers can change only the text.
		if (rightMenuClickListener != null) {
			setOnRightMenuClickListener(rightMenuClickListener);
		}
	}

	public void setToolBarRightMenu(String buttonText, RightMenuClickListener rightMenuClickListener) {
		setToolBarRightMenu(true, buttonText, rightMenuClickListener);
	}

	/**
	 * 设置Toolbar 右边文字为icon 图标
	 */
	public void setToolBarRightMenuIcon(int iconId, RightMenuClickListener rightMenuClickListener) {
		// Clears the text and shows the icon on the right side of the same TextView; unlike the
		// text variant, the listener is always replaced, even with null.
		toolbarRightMenu.setVisibility(View.VISIBLE);
		findViewById(R.id.toolbarRightMenuContainer).setVisibility(View.VISIBLE);
		toolbarRightMenu.setText("");
		Drawable drawableIcon = getResources().getDrawable(iconId);
		drawableIcon.setBounds(0, 0, drawableIcon.getMinimumWidth(), drawableIcon.getMinimumHeight());
		toolbarRightMenu.setCompoundDrawables(null, null, drawableIcon, null);
		setOnRightMenuClickListener(rightMenuClickListener);
	}

	public void setToolBarRightMenu(int menu, Toolbar.OnMenuItemClickListener menuItemListener) {
		// Inflating an XML menu also replaces this activity as the toolbar's menu-item listener;
		// onResume then keeps the text right menu hidden while items exist.
		findViewById(R.id.toolbarRightMenuContainer).setVisibility(View.INVISIBLE);
		this.toolbar.inflateMenu(menu);
		this.toolbar.setOnMenuItemClickListener(menuItemListener);
	}

	/**
	 * 设置标题左边的图标
	 */
	public void setMiddleTitleDrawbleLeft(int iconId) {
		if (iconId == 0) {
			toolbarMiddleTitle.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable drawableIcon = getResources().getDrawable(R.drawable.near_loc);
			drawableIcon.setBounds(0, 0, drawableIcon.getMinimumWidth(), drawableIcon.getMinimumHeight());
			toolbarMiddleTitle.setCompoundDrawables(drawableIcon, null, null, null);
			toolbarMiddleTitle.setCompoundDrawablePadding((int) DimensionUtils.dp2px(5));
		}
	}

	/**
	 * 显示正在加载页面
	 */
	public void showLoadingView(boolean isShow) {
		// The preloading view is looked up once and cached. The content container is created if
		// needed, because the two views swap: one is shown while the other is GONE.
		if (loadingView == null) {
			loadingView = findViewById(R.id.flPreloadingView);
		}
		ensureContentContainer();
		if (loadingView != null) {
			int visibilityOfLoadingView = loadingView.getVisibility();
			if (isShow) {
				if (visibilityOfLoadingView != View.VISIBLE) {
					loadingView.setVisibility(View.VISIBLE);
				}
				contentContainer.setVisibility(View.GONE);
			} else {
				if (visibilityOfLoadingView == View.VISIBLE) {
					loadingView.setVisibility(View.GONE);
				}
				contentContainer.setVisibility(View.VISIBLE);
			}
		}
	}


	public void showWarningView(boolean show, String msg) {

		// The banner is inflated from its stub only on the first call; after that the stub no
		// longer exists, so the cached warningView is used. The msg text is applied only during
		// that first inflation, and later calls do not change it.
		if (warningView == null) {
			ViewStub warningViewStub = (ViewStub) findViewById(R.id.warningViewStub);
			if (warningViewStub == null) {
				return;
			}
			View inflate = warningViewStub.inflate();
			if (inflate == null) {
				return;
			}
			warningView = (LinearLayout) inflate.findViewById(R.id.warningView);
			RelativeLayout.LayoutParams warningParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) DimensionUtils.dp2px(48));
			warningParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			warningView.setLayoutParams(warningParams);
			TextView warningMsgView = (TextView) warningView.findViewById(R.id.warningMessageView);
			if (!StringUtils.isEmpty(msg)) {
				warningMsgView.setText(msg);
			}
		}
		if (show) {
			LogUtils.e(simpleClassName, "显示警告视图…… " + (warningView.getVisibility() == View.GONE));
			if (warningView.getVisibility() != View.VISIBLE) {
				// The hide path slides the banner upward, so showing resets its translation to 0
				// before making it visible.
				ViewCompat.setTranslationY(warningView, 0);
				warningView.setVisibility(View.VISIBLE);
			}
		} else {
			LogUtils.e(simpleClassName, "隐藏警告视图…… " + (warningView.getVisibility() == View.GONE));
			if (warningView.getVisibility() != View.GONE) {
				// Slides the banner up by 70dp over 500ms; ActivityHideAnimListener receives the
				// animation callbacks. A banner that is already GONE is not animated again.
				ViewCompat.setTranslationY(warningView, 0);
				ViewCompat.animate(warningView)
						.translationY(-DimensionUtils.dp2px(70))
						.setDuration(500)
						.setListener(new ActivityHideAnimListener(this))
						.start();
			}
		}

	}

	/**
	 * One dialog per activity, reused by every showYesNoDialog call.
	 */
	private AlertDialog yesNoDialog;

	/**
	 * 显示是否对话框
	 */
	public AlertDialog showYesNoDialog(String msg, DialogInterface.OnClickListener okClickListener) {
		return showYesNoDialog(getString(R.string.sure), getString(R.string.cancel), msg, okClickListener);
	}

	public AlertDialog showYesNoDialog(String confirmBtnText, String cancelBtnText, String msg, DialogInterface.OnClickListener okClickListener) {
		// Built non-cancelable, so only the buttons close it. Both buttons share okClickListener,
		// which tells them apart by the which argument (BUTTON_POSITIVE or BUTTON_NEGATIVE). Text
		// and message are updated on each call, and show is skipped when the dialog is already
		// visible.
		if (yesNoDialog == null) {
			yesNoDialog = new AlertDialog.Builder(this).setCancelable(false).create();
		}
		yesNoDialog.setButton(AlertDialog.BUTTON_POSITIVE, confirmBtnText, okClickListener);
		yesNoDialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancelBtnText, okClickListener);
		yesNoDialog.setMessage(msg);
		if (!yesNoDialog.isShowing()) yesNoDialog.show();
		return yesNoDialog;
	}
}
