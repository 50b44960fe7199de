/*
 * Hosts the supermarket screen with a bottom tab bar. onCreate tints the status bar first, then
 * sets the content layout and calls initViews. initViews adds the home fragment to the container,
 * binds the tab listener and checks the home tab. onStart asks UpdateManager for an update on
 * every start. The static isUserLogin check reads only cached state.
 */
package com.yw01.lovefree.supermaket.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.supermaket.ui.fragment.FragmentSuperCart;
import com.yw01.lovefree.supermaket.ui.fragment.FragmentSuperCategory;
import com.yw01.lovefree.supermaket.ui.fragment.FragmentSuperMain;
import com.yw01.lovefree.supermaket.ui.fragment.FragmentSuperOrder;
import com.yw01.lovefree.thirdparty.update.UpdateManager;
import com.yw01.lovefree.ui.ActivityBase;

public class ActivitySuperMarket extends ActivityBase {


    private RadioGroup tabGroup;
    FragmentSuperMain mainFragment;

    FragmentSuperCategory categoryFragment;
    FragmentSuperOrder orderFragment;
    FragmentSuperCart cartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        this.addContentView(R.layout.activity_supermarket_main);
        this.setToolbarNavifationVisible(false);
        initViews();

    }

    /**
     * 设置状态栏背景状态
     */
    private void initStatusBar() {
        // Translucent status bars need API 19 (KitKat), so on older devices the window is left as
        // it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        setTranslucentStatus(true);
        SystemBarTintHelper tintHelper = new SystemBarTintHelper(this);
        tintHelper.setStatusBarTintEnabled(true);
        tintHelper.setStatusBarTintResource(R.color.title_color_green);
    }

    /**
     * 是否设置状态栏
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is set or cleared, and the other window flags stay as
        // they were. The change takes effect only when setAttributes writes the params back.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UpdateManager.getInstance().update(this);
    }

    /**
     * 初始化View信息
     */
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes the toolbar account for the status bar area, which initStatusBar made translucent.
        toolbar.setFitsSystemWindows(true);

        mainFragment = new FragmentSuperMain();
        addFragment(mainFragment, R.id.activityMainContainer);

        tabGroup = (RadioGroup) findViewById(R.id.group_tab);
        this.setToolbarVisibility(false);
        //绑定监听器
        bindTabListener();
        // The listener is bound before this call, so checking the home tab goes through it if that
        // tab was not already checked.
        tabGroup.check(R.id.radio_main);
    }

    /**
     * 绑定Tab的初始化动作
     */
    private void bindTabListener() {
        this.tabGroup.setOnCheckedChangeListener(new TabCheckListener(ActivitySuperMarket.this));
    }

    /**
     * 判断用户是否登录
     */
    public static boolean isUserLogin() {
        // Logged in means a cached user with a non-empty password and a non-empty stored tokenID.
        // Any missing piece returns false.
        LoginUser user = getCachedLoginUser();
        if (user == null ||
                user.getUser() == null ||
                StringUtils.isEmpty(user.getUser().getPwd()) ||
                StringUtils.isEmpty(StorageUtils.getStringFromInternalStorage("tokenID"))) {
            return false;
        }
        return true;
    }
}
