/*
 * Hosts the four-tab main screen, where a click goes through onClick into setCurrentTab, which
 * restyles all four tabs and shows or lazily creates the matching fragment. A cached-login check
 * gates the order and me tabs and offers a login dialog instead. onCreate clears the cached
 * RongCloud token, builds the tabs and connects to RongCloud when logged in, and onStart checks
 * for updates and sets the push alias. A static serial shared by every instance lets onDestroy
 * tell whether a newer main screen has replaced this one.
 */
package com.yw01.lovefree.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.services.RongCloudMessageService;
import com.yw01.lovefree.thirdparty.jpush.PushManager;
import com.yw01.lovefree.thirdparty.update.UpdateManager;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;

public class ActivityMain2 extends ActivityBase {

	private static final String TAG = ActivityMain2.class.getSimpleName();

	/**
	 * 返回手机桌面，后台运行
	 * @param context
	 */
		public static void backToDesk(Context context){
			Intent			intent				= new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(intent);
		}
	
		
	/**
	 * 用户是否已经登录
	 * @return
	 */
	public static boolean isUserLogin(){
		boolean isUserLogin = false;
		
		LoginUser cachedLoginUser =  getCachedLoginUser();
		LogUtils.debug(TAG, "cachedLoginUser:" + cachedLoginUser);
		// Login needs both a cached user with a non-empty password and a non-empty stored tokenID,
		// so a user with an empty password counts as logged out even when a token exists.
		if (cachedLoginUser == null || cachedLoginUser.getUser() == null
				|| StringUtils.isEmpty(cachedLoginUser.getUser().getPwd())) {
			LogUtils.error(ActivityMain2.class.getSimpleName(), "未缓存用户登录信息： " + cachedLoginUser);
		} else {
			String tokenID = StorageUtils.getStringFromInternalStorage("tokenID");
			LogUtils.debug(TAG, "tokenID:" + tokenID);
			if (StringUtils.isEmpty(tokenID)) {
				LogUtils.error(ActivityMain2.class.getSimpleName(), "未缓存用户登录凭证的 token 信息");
			} else {
				isUserLogin = true;
			}
		}
		
		return isUserLogin;
	}
	
	/**
	 * 用户登录提示框
	 * @param activity 当前显示的 activity
	 * @param msg 提示消息
	 */
	public static void showLoginDialog(Activity activity, String msg) {
		// Passes 0 as the jump target for callers that give none.
		showLoginDialog( activity,  msg,  0);
	}
	/**
	 * 用户登录提示框
	 * @param activity 当前显示的 activity
	 * @param msg 提示消息
	 * @param jumpActivityWhenSuccess 当登录成功后，要跳转到的 activity
	 */
	public static void showLoginDialog(Activity activity, String msg, int jumpActivityWhenSuccess) {
		// A null activity shows nothing, so callers need no null check.
		if (activity != null) {
			// One listener instance handles both the confirm and the cancel button.
			LogoutDialogListener2 dialogButtonClickListener = new LogoutDialogListener2(activity, jumpActivityWhenSuccess);

			// onClick passes an empty string, so its prompts always get this default text.
			if (StringUtils.isEmpty(msg)) {
				msg = "需要登录后，才能继续以下操作，是否现在登录？";
			}

			AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.tips).setMessage(msg)
					.setPositiveButton(R.string.sure, dialogButtonClickListener)
					.setNegativeButton(R.string.cancel, dialogButtonClickListener).create();
			// Touching outside the dialog does not dismiss it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
	
	FragmentMain2 mainFragment;
	FragmentMainOrder orderFragment;
	FragmentDiscovery discoveryFragment;
	FragmentMe2 meFragment;
	/** Serial of the newest main screen, and of this one */
	private static int newestMainScreen;
	private int mainScreen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The pre-increment numbers screens from 1: the first screen gets 1, and a second one
		// created while the first lives gets 2 and becomes the newest.
		mainScreen = ++newestMainScreen;
		addContentView(R.layout.activity_main2);
		
		// 清空缓存的融云服务器接口返回的当前用户的 token 信息
		AppInfo.clearRongCloudToken();

		setToolbarNavifationVisible(false);

		
		// Runs after the token clear above and makes the RongCloud connection that onDestroy later
		// matches.
		ensureContentContainer();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The update check runs on every start, not only at creation, so coming back from the
		// background triggers it again.
		UpdateManager.getInstance().update(this);

		// The push alias is set again on each start while logged in, keyed by the cached tokenID.
		if (isUserLogin()) {
			// 获取用户登录信息
			LoginUser loginUser = getCachedLoginUser();
	
			// 平台推送设置： 用户登录后，增加别名， 以便个性化推送
			PushManager.getInstance().setAlias(loginUser.getTokenID());
		}
	}

	
	protected void ensureContentContainer() {
		// toolbar is inherited and must be set here before setCurrentTab, which translates it.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		mainFragment = new FragmentMain2();
		// The main fragment is added eagerly because tab 1 is selected below and its case only
		// shows it; the other three fragments are created on first selection.
		addFragment(mainFragment, R.id.activityMainContainer);
		
		View mainTab = findViewById(R.id.mainTab);
		View orderTab = findViewById(R.id.orderTab);
		View meTab = findViewById(R.id.meTab);
		View discoveryTab = findViewById(R.id.discoveryTab);
		mainTab.setOnClickListener(this);
		orderTab.setOnClickListener(this);
		meTab.setOnClickListener(this);
		setToolbarVisibility(true);
		discoveryTab.setOnClickListener(this);
		// currentTab starts at 0, so selecting 1 here passes the change guard and styles the tabs.
		setCurrentTab(1);
		
		connectRongCloud();
	}
	
	private void connectRongCloud(){
		// Connects only when isUserLogin holds, and the user's dmId is turned into a string by
		// joining it to an empty string.
		if (isUserLogin()) {
			// 获取用户登录信息
			LoginUser loginUser =getCachedLoginUser();

			// 连接融云服务器
			RongCloudMessageService.connectRC(this, "" + loginUser.getUser().getDmId());
		}
	}
	
	/**
	 * Stays 0 until the first selection, then holds the shown tab: 1 main, 2 order, 3 discovery, 4
	 * me.
	 */
	private int currentTab;
	public void setCurrentTab(int currentTab) {
		// Selecting the current tab again does nothing, so no fragment is shown or added twice.
		if (currentTab != this.currentTab) {
			ImageView mainTabImage=(ImageView) findViewById(R.id.mainTabImage);
			TextView mainTabTitle=(TextView) findViewById(R.id.mainTabTitle);
			View mainTabIndicator=findViewById(R.id.mainTabIndicator);
			
			ImageView orderTabImage=(ImageView) findViewById(R.id.orderTabImage);
			TextView orderTabTitle=(TextView) findViewById(R.id.orderTabTitle);
			View orderTabIndicator=findViewById(R.id.orderTabIndicator);
			
			ImageView meTabImage=(ImageView) findViewById(R.id.meTabImage);
			TextView meTabTitle=(TextView) findViewById(R.id.meTabTitle);
			View meTabIndicator=findViewById(R.id.meTabIndicator);
			
			ImageView discoveryTabImage=(ImageView) findViewById(R.id.discoveryTabImage);
			TextView discoveryTabTitle=(TextView) findViewById(R.id.discoveryTabTitle);
			View discoveryTabIndicator=findViewById(R.id.discoveryTabIndicator);
			
			
			// Every tab is first reset to its normal icon and text colour, and only the chosen one
			// is highlighted in the switch below.
			mainTabImage.setImageResource(R.drawable.main_normal);
			orderTabImage.setImageResource(R.drawable.order_normal);
			meTabImage.setImageResource(R.drawable.me_normal);
			discoveryTabImage.setImageResource(R.drawable.discovery_normal);
			

			discoveryTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color));
			mainTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color));
			orderTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color));
			meTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color));
			
			mainTabIndicator.setVisibility(View.INVISIBLE);
			orderTabIndicator.setVisibility(View.INVISIBLE);
			meTabIndicator.setVisibility(View.INVISIBLE);
			discoveryTabIndicator.setVisibility(View.INVISIBLE);
			
			// Clears any vertical offset on the toolbar on every tab switch.
			ViewHelper.setTranslationY(toolbar, 0f);
			switch (currentTab) {
			case 1:
				showFragment(mainFragment);
				mainTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_selected));
				mainTabImage.setImageResource(R.drawable.main_selected);
				break;
			case 2:
				// The first selection adds the fragment to the container, and later ones only show
				// the existing instance.
				if(orderFragment==null){
					orderFragment = new FragmentMainOrder();
					addFragment(orderFragment, R.id.activityMainContainer);
				}else{
					showFragment(orderFragment);
				}
				
				orderTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_selected));
				orderTabImage.setImageResource(R.drawable.order_selected);
				break;
			case 3:
				if(discoveryFragment==null){
					
					discoveryFragment = new FragmentDiscovery();
					addFragment(discoveryFragment, R.id.activityMainContainer);
				}else{
					showFragment(discoveryFragment);
				}
				
				discoveryTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_selected));
				discoveryTabImage.setImageResource(R.drawable.discovery_selected);
				break;
			case 4:
				
				if(meFragment==null){
					meFragment = new FragmentMe2();
					addFragment(meFragment, R.id.activityMainContainer);
				}else{
					showFragment(meFragment);
				}
				
				
				meTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_selected));
				meTabImage.setImageResource(R.drawable.me_selected);
				break;
			// An unknown number leaves every tab unhighlighted but is still stored as current.
			default:
				break;
			}
			this.currentTab = currentTab;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the connection made in onCreate through ensureContentContainer. A login starts a
		// new main screen with CLEAR_TOP and this one may be destroyed after it is up: then the
		// newer screen's connection for the user now logged in stays.
		if (mainScreen == newestMainScreen || !isUserLogin())
			RongCloudMessageService.disconnectRC();
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first, then the view id picks the tab number.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mainTab:
			setCurrentTab(1);
			break;
		case R.id.discoveryTab:
			setCurrentTab(3);
			break;
		case R.id.meTab:
			// The me and order tabs need a login; without one the default prompt appears and the
			// current tab stays as it was.
			if (isUserLogin()) {
				setCurrentTab(4);
			} else {
				showLoginDialog(this, "");
			}
			break;
		case R.id.orderTab:
			if (isUserLogin()) {
				setCurrentTab(2);
			} else {
				showLoginDialog(this, "");
			}
			break;
		default:
			break;
		}
		
	}
}
