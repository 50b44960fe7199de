/*
 * Hosts the app's main screen: a bottom bar of four tabs whose fragments share one container, with
 * only the home fragment created up front and the others built the first time their tab is chosen.
 * Tabs 2 to 4 are gated by isUserLogin, which reads the cached login user and a stored token; when
 * it fails, a login prompt dialog is shown instead of switching. onCreate clears the Rong Cloud
 * token before initView connects to Rong Cloud for a logged-in user, and onDestroy disconnects.
 * Each onStart runs the update check and, when logged in, sets the push alias from the cached
 * user's token ID.
 */
package com.yw01.lovefree.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.services.RongCloudMessageService;
import com.yw01.lovefree.thirdparty.bugly.CrashReporter;
import com.yw01.lovefree.thirdparty.bugly.buglyexception.RongCloudException;
import com.yw01.lovefree.thirdparty.push.PushManager;
import com.yw01.lovefree.thirdparty.update.UpdateManager;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.UserUtils;

public class ActivityMain extends ActivityBase {
    private static final String TAG = ActivityMain.class.getSimpleName();

    // 页面TAB id
    private int currentTab;

    /**
     * Only mainBackFragment exists after initView; the other three stay null until setCurrentTab
     * first selects their tab, and are then reused.
     */
    private FragmentMainBack mainBackFragment;
    private FragmentMainOrder orderFragment;
    private FragmentMe meFragment;
    private FragmentMessage messageFragment;

    /**
     * 判断用户是否登录
     *
     * @return 已登录返回true，否则false
     */
    public static boolean isUserLogin() {
        LoginUser loginUser = getCachedLoginUser();

        // All four checks must pass: a cached user, a nested user object, a non-empty password,
        // and a non-empty "tokenID" in internal storage; any null or empty value makes the user
        // count as logged out.
        boolean isFlag = loginUser != null && loginUser.getUser() != null && !StringUtils.isEmpty(loginUser.getUser().getPwd()) && !StringUtils.isEmpty(StorageUtils.getStringFromInternalStorage("tokenID"));

        return isFlag;
    }

    /**
     * 显示跳转登录对话框
     *
     * @param context 上下文，为空时不显示
     * @param msg     对话框显示消息
     */
    public static void showLoginDialog(Activity context, String msg) {
        // Uses flag 0; the flag is only handed to LoginDialogListener, which also handles both
        // buttons.
        showLoginDialog(context, msg, 0);
    }

    public static void showLoginDialog(Activity context, String msg, int flag) {
        // With a null activity nothing is shown and the call returns silently.
        if (context != null) {

            LoginDialogListener loginDialogListener = new LoginDialogListener(context, flag);

            String displayMsg = msg;
            // Null or empty text, such as the "" passed from onClick, falls back to the built-in
            // prompt.
            if (StringUtils.isEmpty(msg)) {
                displayMsg = "需要登录后，才能继续以下操作，是否现在登录？";
            }

            AlertDialog loginDialog = new AlertDialog.Builder(context).setTitle(R.string.tips).setMessage(displayMsg).setPositiveButton(R.string.sure, loginDialogListener).setNegativeButton(R.string.cancel, loginDialogListener).create();

            // Touching outside the dialog does not close it, so the user has to answer with one of
            // the two buttons.
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_main);

        // The stored Rong Cloud token is cleared before initView calls connectRongCloud, so that
        // connection starts without the previous token.
        UserUtils.clearRongCloudToken();

        // 隐藏导航栏起始位置的图标
        setToolbarNavifationVisible(false);

        // 初始化视图
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();

        UpdateManager updateManager = UpdateManager.getInstance();
        // Runs on every onStart, including each return from another activity, not just at first
        // launch.
        updateManager.update(this);

        // The alias is only set for a logged-in user, so getCachedLoginUser() is non-null here.
        if (isUserLogin()) {
            PushManager.getInstance().setAlias(getCachedLoginUser().getTokenID());
        }
    }

    protected void initView() {
        // 导航栏
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // 首页Fragment
        mainBackFragment = new FragmentMainBack();
        // The home fragment is added before any tab is selected, so case 1 of setCurrentTab only
        // has to show it.
        addFragment(mainBackFragment, R.id.activityMainContainer);

        // 底部菜单
        View mainTab = findViewById(R.id.mainTab);
        View orderTab = findViewById(R.id.orderTab);
        View meTab = findViewById(R.id.meTab);
        View messageTab = findViewById(R.id.messageTab);

        mainTab.setOnClickListener(this);
        orderTab.setOnClickListener(this);
        meTab.setOnClickListener(this);

        setToolbarVisibility(true);

        messageTab.setOnClickListener(this);

        // currentTab starts at 0, so this first call passes the repeat-click guard and styles the
        // home tab as selected.
        setCurrentTab(1);
        // The connection is attempted only when isUserLogin() holds; a logged-out start skips it.
        connectRongCloud();
    }

    /**
     * 融云连接
     */
    private void connectRongCloud() {
        if (isUserLogin()) {
            long dmUserId = getCachedLoginUser().getUser().getDmId();
            try {
                // The numeric user id is passed as its decimal string, e.g. 1024 becomes "1024".
                RongCloudMessageService.connectRC(ActivityMain.this, "" + dmUserId);
            } catch (Exception e) {
                // A connection failure is reported to the crash reporter with its message plus a
                // suffix and then swallowed, so the screen keeps running without a Rong Cloud
                // connection.
                CrashReporter.postCatchedException(new RongCloudException(e.getMessage() + "<--->融云连接失败!!!"));
            }

        }
    }

    /**
     * 设置当前显示主页的TAB页
     *
     * @param currentTab id值对应如下：
     *                   1 # 首页
     *                   2 # 订单
     *                   3 # 消息
     *                   4 # 我的
     */
    public void setCurrentTab(int currentTab) {

        // 重复点击当前的tab页面时不做处理
        if (currentTab != this.currentTab) {
            // Choosing the tab that is already current does nothing; otherwise all four tabs are
            // first reset to their normal icon, text colour and hidden indicator, and then only
            // the chosen one is restyled.
            ImageView mainTabImage = (ImageView) findViewById(R.id.mainTabImage);
            TextView mainTabTitle = (TextView) findViewById(R.id.mainTabTitle);
            View mainTabIndicator = findViewById(R.id.mainTabIndicator);

            ImageView orderTabImage = (ImageView) findViewById(R.id.orderTabImage);
            TextView orderTabTitle = (TextView) findViewById(R.id.orderTabTitle);
            View orderTabIndicator = findViewById(R.id.orderTabIndicator);

            ImageView meTabImage = (ImageView) findViewById(R.id.meTabImage);
            TextView meTabTitle = (TextView) findViewById(R.id.meTabTitle);
            View meTabIndicator = findViewById(R.id.meTabIndicator);

            ImageView messageTabImage = (ImageView) findViewById(R.id.messageTabImage);
            TextView messageTabTitle = (TextView) findViewById(R.id.messageTabTitle);
            View messageTabIndicator = findViewById(R.id.messageTabIndicator);

            // 将所有TAB恢复为未选中状态
            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.main_normal), mainTabImage, ImageOptionsUtils.getDisplayImageOptions());
            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.order_normal), orderTabImage, ImageOptionsUtils.getDisplayImageOptions());
            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.me_normal), meTabImage, ImageOptionsUtils.getDisplayImageOptions());
            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.message_normal), messageTabImage, ImageOptionsUtils.getDisplayImageOptions());

            messageTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color));
            mainTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color));
            orderTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color));
            meTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color));

            mainTabIndicator.setVisibility(View.INVISIBLE);
            orderTabIndicator.setVisibility(View.INVISIBLE);
            meTabIndicator.setVisibility(View.INVISIBLE);
            messageTabIndicator.setVisibility(View.INVISIBLE);
            // The toolbar's vertical offset is reset to 0 on every real tab change.
            ViewHelper.setTranslationY(toolbar, 0);

            // An id outside 1 to 4 falls to default: every tab stays unselected, no fragment is
            // shown, yet the id is still stored, e.g. setCurrentTab(5) leaves currentTab at 5.
            switch (currentTab) {
                case 1:
                    showFragment(mainBackFragment);

                    mainTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_selected));
                    ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.main_selected), mainTabImage, ImageOptionsUtils.getDisplayImageOptions());
                    break;
                case 2:

                    // The first visit adds the new fragment to the container; later visits only
                    // show the same instance, so its state is kept between tab switches.
                    if (orderFragment == null) {
                        orderFragment = new FragmentMainOrder();
                        addFragment(orderFragment, R.id.activityMainContainer);
                    } else {
                        showFragment(orderFragment);
                    }

                    orderTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_selected));
                    ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.order_selected), orderTabImage, ImageOptionsUtils.getDisplayImageOptions());

                    break;
                case 3:

                    if (messageFragment == null) {
                        messageFragment = FragmentMessage.newInstance(1);
                        addFragment(messageFragment, R.id.activityMainContainer);
                    } else {
                        showFragment(messageFragment);
                    }

                    messageTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_selected));
                    ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.message_selected), messageTabImage, ImageOptionsUtils.getDisplayImageOptions());

                    break;
                case 4:

                    if (meFragment == null) {
                        meFragment = new FragmentMe();
                        addFragment(meFragment, R.id.activityMainContainer);
                    } else {
                        showFragment(meFragment);
                    }

                    meTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_selected));
                    ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.me_selected), meTabImage, ImageOptionsUtils.getDisplayImageOptions());

                    break;
                default:
                    break;
            }

            // The id is stored only after the views and fragment are updated, and only when it
            // differs from the previous one.
            this.currentTab = currentTab;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with connectRongCloud in initView, so the Rong Cloud link lasts as long as this
        // activity.
        RongCloudMessageService.disconnectRC();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the tab ids below are then matched on top of
        // that.
        super.onClick(v);

        // 底部标签的切换
        switch (v.getId()) {
            case R.id.mainTab:
                setCurrentTab(1);
                break;
            case R.id.orderTab:
                // Order, message and me tabs require isUserLogin(); the home tab is reachable
                // without logging in.
                if (ActivityMain.isUserLogin()) {
                    setCurrentTab(2);
                } else {
                    // The empty message makes showLoginDialog use its default prompt.
                    ActivityMain.showLoginDialog(ActivityMain.this, "");
                }
                break;
            case R.id.messageTab:
                if (ActivityMain.isUserLogin()) {
                    setCurrentTab(3);
                } else {
                    ActivityMain.showLoginDialog(ActivityMain.this, "");
                }
                break;
            case R.id.meTab:
                if (ActivityMain.isUserLogin()) {
                    setCurrentTab(4);
                } else {
                    ActivityMain.showLoginDialog(ActivityMain.this, "");
                }
                break;
            default:

                break;
        }
    }
}
