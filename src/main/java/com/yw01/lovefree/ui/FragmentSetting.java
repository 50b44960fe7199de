/*
 * Shows the settings list. onActivityCreated hides the content and, only for a logged-in user,
 * binds the click handlers and sends a message after 300 ms, which handleMessage uses to reveal
 * the content with an animation. The become-seller entry is visible only for user type 1. Clicks
 * add sub-fragments into activityMyAccountContainer, open a web page or start logout. A successful
 * logout reply, request type 1, ends the session and restarts the main activity on the login
 * fragment.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;

/**
 * 配置列表
 */
public class FragmentSetting extends FragmentBase {
    /**
     * Invisible until handleMessage runs. Without a logged-in user it is never shown.
     */
    private View contentContainer;
    private Handler handler;
    private FragmentAccountSecurity accountSecurityFragment;
    private FragmentAboutApp aboutAppFragment;
    private FragmentAbout aboutFragment;
    private final int requestCode;

    public FragmentSetting() {
        requestCode = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentContainer = rootView.findViewById(R.id.viewContainer);
        contentContainer.setVisibility(View.INVISIBLE);
        View becomeSellerContainer = rootView.findViewById(R.id.becomeSellerContainer);
        becomeSellerContainer.setOnClickListener(this);
        // With no logged-in user, only the become-seller container gets a click listener. No
        // message is sent, so the content stays invisible.
        currentUser = this.getLoginUser();
        if (currentUser != null && currentUser.getUser() != null) {
            if (currentUser.getUser().getUserType() == 1) {
                becomeSellerContainer.setVisibility(View.VISIBLE);
            } else {
                becomeSellerContainer.setVisibility(View.GONE);
            }
            // Built with this fragment as callback, so handleMessage receives the delayed message.
            handler = new Handler(this);
            View accountSecurityView = rootView.findViewById(R.id.accountSecurityView);
            View ratingView = rootView.findViewById(R.id.ratingView);
            View contactView = rootView.findViewById(R.id.contactView);
            View understandUsView = rootView.findViewById(R.id.understandUsView);
            View aboutView = rootView.findViewById(R.id.aboutView);
            Button logoutView = (Button) rootView.findViewById(R.id.logoutView);
            rootView.findViewById(R.id.becomeSellerView).setOnClickListener(this);
            logoutView.setOnClickListener(this);
            accountSecurityView.setOnClickListener(this);
            ratingView.setOnClickListener(this);
            contactView.setOnClickListener(this);
            understandUsView.setOnClickListener(this);
            aboutView.setOnClickListener(this);
            handler.sendEmptyMessageDelayed(0, 300);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any message reveals the content. Only what 0 is sent, once per onActivityCreated.
        contentContainer.setVisibility(View.VISIBLE);
        ViewAnimations.afterLoadingAnim(contentContainer);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar settings are applied only while this fragment is visible and has a toolbar
        // state.
        if (!this.isHidden() && this.toolbarState != null) {
            this.toolbarState.showMenu = false;
            this.toolbarState.showSearch = false;
            this.toolbarState.showNavigation = true;
            this.toolbarState.title = this.getString(R.string.settings);
            this.setToolbar();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before the switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.accountSecurityView:  //账户安全
                // Created and added on first use. Later taps show the same instance again.
                if (accountSecurityFragment == null) {
                    accountSecurityFragment = new FragmentAccountSecurity();
                    this.setFragmentNext(accountSecurityFragment);
                    this.addFragment(R.id.activityMyAccountContainer, accountSecurityFragment);
                } else {
                    this.showFragment(accountSecurityFragment, false);
                }
                break;
            case R.id.understandUsView: //了解我们
                // The old instance is removed without animation so only one copy stays. The static
                // page title and URL must be set before the new fragment is built.
                if (aboutAppFragment != null) {
                    this.removeFragmentWithNoAnim(aboutAppFragment);
                }
                FragmentAboutApp.pageTitle = this.getString(R.string.understandUs);
                FragmentAboutApp.targetUrl = this.getString(R.string.appWebSite);
                aboutAppFragment = new FragmentAboutApp();
                this.setFragmentNext(aboutAppFragment);
                this.addFragment(R.id.activityMyAccountContainer, aboutAppFragment);
                break;
            case R.id.becomeSellerView:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://www.shop-app.example/downs.html");
                intent.setData(content_url);
                // Starts the browser only when some app can handle the intent, so nothing happens
                // if none can.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.aboutView: //关于
                if (aboutFragment != null) {
                    this.removeFragmentWithNoAnim(aboutFragment);
                }
                aboutFragment = new FragmentAbout();
                this.setFragmentNext(aboutFragment);
                this.addFragment(R.id.activityMyAccountContainer, aboutFragment);
                break;
            case R.id.logoutView: //退出登录
                // The dialog stays until onNetworkResponse calls restoreViewState.
                this.showLoadingDialog("正在退出登录……");
                HttpUtils.getHttpUtils().logout(1, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        int code = result.getCode();
        // Runs for both success and failure. A non-zero code shows the text from ERROR_MESSAGES as
        // a toast.
        this.restoreViewState();
        if (code == 0) {
            switch (requestType) {
                case 1: //退出登录
                    this.restoreViewState();
                    // Ends the session before the restart. The intent is started from the
                    // Application context, which requires FLAG_ACTIVITY_NEW_TASK, and its extra
                    // opens the login fragment.
                    ActivityBase.logout();
                    // 跳转至登陆 页面
                    if (activity != null) {
                        Application.openedActivities.clear();
                        Intent intent = new Intent(activity, ActivityMain2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.LOGIN);
                        if (Application.instance != null) {
                            ActivityBase.closeAllOpenedActivity();
                            Application.instance.startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else
            ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code), 1);

    }
}
