/*
 * Base for the app's screens. It keeps the signed-in user in a static field shared by every screen
 * and mirrors that user to internal storage as JSON. It drives the host activity's single toolbar
 * from each fragment's ToolbarState and shows a loading dialog whose hide request is delayed when
 * it comes within 400 ms. It passes network callbacks on to the host ActivityBase. Screens are
 * chained through previousFragment and nextFragment and switched by hiding every visible fragment
 * before showing or adding one; onActivityCreated must run before setToolbar, because it supplies
 * the activity and the ToolbarState that setToolbar reads.
 */
package com.yw01.lovefree.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.Fragment.StatedFragment;
import com.yw01.lovefree.R;
import com.yw01.lovefree.network.ApiClient;
import com.yw01.lovefree.model.AliOSS;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.util.DimensionUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.NetworkUtils;
import com.yw01.lovefree.util.OssUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.wigdet.LoadingDialog;

import java.util.List;

public abstract class FragmentBase extends StatedFragment implements Handler.Callback,
        Toolbar.OnMenuItemClickListener, View.OnClickListener, HttpUtils.NetworkCallback, ApiClient.ResponseListener, ActivityBase.OnBackPressedListener {

    /**
     * Shared by all screens, so a change made by one is seen by every other. onActivityCreated and
     * onResume refill it from the storage cache when it is null.
     */
    public static LoginUser currentUser;

    /**
     * Initialises the OSS client with the key and secret carried by the current user. It does
     * nothing when there is no user or the user has no AliOSS entry.
     */
    public static void initAliyunOSS() {
        if (currentUser != null) {
            AliOSS aliOss = currentUser.getAliOos();
            if (aliOss != null) {
                OssUtils.getOssUtils().initOSSClient(aliOss.getKey(), aliOss.getSecret());
            }
        }
    }

    /**
     * Writes the whole user as JSON under "loginUser" and the token separately under "tokenID".
     * The log line prints only a mask, or an empty string when nothing was stored, never the token
     * itself.
     */
    public static void saveLoginUser() {
        if (currentUser != null) {
            StorageUtils.saveFileToInternalStorage("loginUser", JSON.toJSONString(currentUser));
            StorageUtils.saveFileToInternalStorage("tokenID", currentUser.getTokenID());
            LogUtils.d("tokenID", "登录后缓存的tokenID="
                    + (StringUtils.isEmpty(StorageUtils.getStringFromInternalStorage("tokenID")) ? "" : "******"));
        }
    }

    /**
     * Counterpart of saveLoginUser. It returns null when nothing has been cached.
     */
    public static LoginUser getCachedLoginUser() {
        String loginUserStr = StorageUtils.getStringFromInternalStorage("loginUser");
        return StringUtils.isEmpty(loginUserStr) ? null : JSON.parseObject(loginUserStr, LoginUser.class);
    }

    /**
     * The left margin is fixed at 60dp, and the right margin is given in dp. setToolbar passes 60
     * for a balanced title and 0 when a menu takes over the right side. The view receives new
     * MATCH_PARENT RelativeLayout params, which replace its old ones.
     */
    public static void setToolbarMiddleViewRightMargin(View view, int rightMargin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = (int) DimensionUtils.dp2px(60);
        params.rightMargin = (int) DimensionUtils.dp2px(rightMargin);
        view.setLayoutParams(params);
        view.requestLayout();
    }

    /**
     * Prefers the in-memory user and falls back to the cache, without storing the cached user into
     * currentUser.
     */
    public static LoginUser getLoginUser() {
        return currentUser == null ? getCachedLoginUser() : currentUser;
    }

    public View rootView;
    public ActivityBase activity;
    public Toolbar toolbar;
    /**
     * Created on first use by showDialogWithTitle, and only once an activity is available.
     */
    LoadingDialog loadingDialog;
    Handler.Callback callback = new FragmentBaseHandlerCallback(this);
    /**
     * Receives the delayed message 0 that restoreViewState posts when the dialog has been up for
     * less than 400 ms.
     */
    private Handler handler = new Handler(callback);
    public String tag = this.getClass().getSimpleName();
    public FragmentBase previousFragment;  //前面的界面层级
    public FragmentBase nextFragment;  //后面的界面层级
    /**
     * Created in onActivityCreated and cleared in onDestroy. Every toolbar method returns early
     * while it is null.
     */
    protected ToolbarState toolbarState;
    String className = this.getClass().getSimpleName();
    // The toolbar settings under the name some screens use.
    protected ToolbarState toolbarConfig;
    /**
     * Tag of this screen's HttpUtils requests; onDetach cancels the requests carrying it.
     */
    protected String requestTag = getClass().getSimpleName();
    /**
     * Snapshot of the user taken in onActivityCreated; it is not refreshed when currentUser
     * changes later.
     */
    protected LoginUser loginUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * toolbarConfig points to the same object as toolbarState, so a subclass that writes through
     * either name changes the same settings.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        currentUser = getLoginUser();
        loginUser = currentUser;
        activity = (ActivityBase) getActivity();
        toolbarState = new ToolbarState();
        toolbarConfig = toolbarState;
    }

    /**
     * The toolbar is first read from the activity here, so a setToolbar call made before the first
     * resume returns early. The divider and custom middle view are reset before setToolbar, so an
     * overriding setToolbar can change them again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (currentUser == null) {
            currentUser = getCachedLoginUser();
        }
        if (!isHidden()) {
            if (toolbarState == null) return;
            toolbar = activity.toolbar;
            toolbarState.dividerVisible = true;
            toolbarState.customMiddleViewVisible = false;
            setToolbar();
        }
    }

    /**
     * Alias fields are copied first, so they win over values set directly on the main fields.
     * Example: showBack=FALSE hides navigation even when navigationVisible is true.
     */
    public void setToolbar() {
        // A screen may hand in a new settings object as toolbarConfig; it then takes over.
        if (toolbarConfig != null && toolbarConfig != toolbarState) {
            toolbarState = toolbarConfig;
        }
        if (toolbarState == null || toolbar == null || activity == null) return;
        toolbarState.applySynonyms();
        activity.setOnBackPressedListener(this);
        toolbar.setVisibility(toolbarState.visibility);
        if (toolbarState.backgroundColor != 0) {
            activity.setToolbarBackgroundColor(toolbarState.backgroundColor);
        }
        if (!TextUtils.isEmpty(toolbarState.navigationText)) {
            activity.setToolbarNavifation(toolbarState.navigationText);
        }
        if (toolbarState.navigationTextColor != 0) {
            activity.setToolbarNavifationTextColor(toolbarState.navigationTextColor);
        }
        activity.setToolbarNavifationVisible(toolbarState.navigationVisible);
        if (toolbarState.navigationVisible) {
            activity.setToolbarNavifation(toolbarState.navigationIconRes);
        }
        if (StringUtils.isEmpty(toolbarState.title)) {
            toolbarState.title = "";
        }
        // The title is null-checked just above, so the trim cannot fail.
        toolbarState.title = toolbarState.title.trim();
        if (toolbarState.middleTitleVisible) {
            setToolbarMiddleViewRightMargin(activity.middleTitleContainer, 60);//还原右边距
            activity.setToolbarMiddleTittleVisibility(View.VISIBLE);
            activity.setToolbarMiddleTitle(toolbarState.title);
            activity.middleTitleContainer.setVisibility(View.VISIBLE);
        } else {
            activity.setToolbarMiddleTittleVisibility(View.GONE);
            activity.middleTitleContainer.setVisibility(View.GONE);
        }
        // A showLocationIcon of 0 strips any icon a previous screen left on the shared title view;
        // any other value puts the location drawable at its left.
        if (toolbarState.showLocationIcon == 0) {
            activity.toolbarMiddleTitle.setCompoundDrawables(null, null, null, null);
        } else {
            if (StringUtils.isEmpty(toolbarState.title)) {
                toolbarState.title = "";
            }
            activity.setToolbarMiddleTitle(toolbarState.title);
            Drawable drawable = getResources().getDrawable(R.drawable.near_loc); //得到drawable对象。
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.toolbarMiddleTitle.setCompoundDrawables(drawable, null, null, null);
        }
        if (toolbarState.customMiddleViewVisible) {
            activity.setCustomToolbarMiddleViewVisibility(View.VISIBLE);
            // When all four margins are 0 the activity's default placement is used; otherwise the
            // four margins are passed on.
            if (toolbarState.customMarginLeft == 0 && toolbarState.customMarginTop == 0 && toolbarState.customMarginRight == 0 && toolbarState.customMarginBottom == 0) {
                activity.setCustomToolbarMiddleView(toolbarState.customMiddleView);
            } else {
                activity.setCustomToolbarMiddleView(toolbarState.customMiddleView, toolbarState.customMarginLeft, toolbarState.customMarginTop, toolbarState.customMarginRight, toolbarState.customMarginBottom);
            }
        } else {
            activity.setCustomToolbarMiddleViewVisibility(View.INVISIBLE);
        }
        // The menu is cleared first so that items from the previously shown screen do not remain.
        // It is inflated only when hasMenu is set and menuResId is not 0.
        toolbar.getMenu().clear();
        if (toolbarState.hasMenu && toolbarState.menuResId != 0) {
            toolbar.inflateMenu(toolbarState.menuResId);
        }
        activity.toolbarRightMenu.setMinWidth((int) DimensionUtils.dp2px(60));
        if (toolbarState.rightMenuVisible) {
            activity.setToolBarRightMenu(true, toolbarState.rightMenuText, null);
        } else {
            // When hidden, the right menu still receives a three-space text.
            activity.setToolBarRightMenu(false, "   ", null);
        }
        // With a background resource the right menu uses 16sp centred text; without one it gets a
        // transparent background and 14sp right-aligned text.
        if (toolbarState.rightMenuBackgroundRes != 0) {
            activity.toolbarRightMenu.setBackgroundResource(toolbarState.rightMenuBackgroundRes);
            activity.toolbarRightMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            activity.toolbarRightMenu.setBackgroundResource(R.color.transparent);
            activity.toolbarRightMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        if (toolbarState.rightMenuBackgroundRes == 0) {
            activity.toolbarRightMenu.setGravity(Gravity.RIGHT);
        } else {
            activity.toolbarRightMenu.setGravity(Gravity.CENTER);
        }
        activity.toolbarRightMenu.setText(toolbarState.rightMenuText);
        if (toolbarState.dividerVisible) {
            activity.setToolbarDividerVisibility(true);
        } else {
            activity.setToolbarDividerVisibility(false);
        }
        // A real menu replaces the text right menu. The title then loses its 60dp right margin.
        if (toolbarState.hasMenu) {
            activity.toolbarRightMenu.setVisibility(View.GONE);
            setToolbarMiddleViewRightMargin(activity.middleTitleContainer, 0);
        }
        // Listeners are set again on every call, because the shared toolbar views are otherwise
        // still wired to whichever screen set them last.
        activity.toolbarNavigation.setOnClickListener(this);
        activity.toolbarRightMenu.setOnClickListener(this);
        activity.toolbarMiddleTitle.setOnClickListener(this);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This cancels only requests tagged with the simple class name, which is requestTag's
        // default value.
        HttpUtils.getHttpUtils().cancel(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    /**
     * The dialog is dismissed and the links to other screens and to the activity are dropped
     * before super runs. The fragment is then passed to the watcher returned by
     * Application.getRefWatcher.
     */
    @Override
    public void onDestroy() {
        if (loadingDialog != null) loadingDialog.dismiss();
        nextFragment = null;
        previousFragment = null;
        toolbarState = null;
        toolbarConfig = null;
        activity = null;
        super.onDestroy();
        Application.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * Returns false, so the message is not consumed. The handler itself uses
     * FragmentBaseHandlerCallback, not this method.
     */
    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    /**
     * Set each time the dialog is shown; restoreViewState uses it to measure how long the dialog
     * has been up.
     */
    long dialogStartTime;

    /**
     * A dialog that is already showing is dismissed and shown again, which restarts the timing.
     * Touching outside the dialog does not close it. Without an activity nothing is shown.
     */
    protected void showDialogWithTitle(String title) {
        if (loadingDialog == null && activity != null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (loadingDialog != null) {
            loadingDialog.setTitle(title);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.setCanceledOnTouchOutside(false);
            dialogStartTime = System.currentTimeMillis();
            loadingDialog.show();
        }
    }

    protected void saveViewState() {
        try {
            // getString throws when the fragment is not attached; the failure is logged instead of
            // being thrown.
            showDialogWithTitle(getString(R.string.loading));
        } catch (Exception e) {
            LogUtils.e(tag, "显示对话框错误： " + e.getMessage());
        }
    }

    /**
     * Example: if the response comes 150 ms after show, message 0 is posted with a 250 ms delay;
     * if it comes after 600 ms, the dialog is dismissed at once. Nothing happens when no dialog is
     * showing.
     */
    protected void restoreViewState() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            long timeConsuming = System.currentTimeMillis() - dialogStartTime; //耗时
            if (timeConsuming < 400) {
                handler.sendEmptyMessageDelayed(0, 400 - timeConsuming); //不低于 400 ms
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    // The loading dialog under the names some screens use: these show it (saveViewState) ...
    public void showLoading() {
        saveViewState();
    }

    public void showProgress() {
        saveViewState();
    }

    public void showProgressDialog() {
        saveViewState();
    }

    public void showLoadingDialog() {
        saveViewState();
    }

    protected void beforeRequest() {
        saveViewState();
    }

    public void showLoadingDialog(String message) {
        showDialogWithTitle(message);
    }

    public void showProgressMessage(String message) {
        showDialogWithTitle(message);
    }

    // ... and these hide it (restoreViewState).
    public void dismissLoading() {
        restoreViewState();
    }

    public void hideLoading() {
        restoreViewState();
    }

    public void hideProgress() {
        restoreViewState();
    }

    public void dismissProgressDialog() {
        restoreViewState();
    }

    /**
     * Shows the "no network" bar of the activity while the device is offline, hides it otherwise.
     */
    protected void checkNetworkState() {
        if (activity != null) {
            activity.showWarningView(!NetworkUtils.isNetworkAvaliable(), "");
        }
    }

    /**
     * 统一处理 click
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // An id of -1 is View.NO_ID, so views without an id act like the navigation button. The
        // keyboard is hidden after the back press.
        if (v.getId() == -1 || v.getId() == R.id.toolbarNavigation) {
            if (getActivity() != null)
                getActivity().onBackPressed();
            hideSoftKeyboard();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Registered with the activity by setToolbar, addFragment and showFragment. It returns true
     * after sliding back to previousFragment, and false when there is no previous screen.
     */
    @Override
    public boolean onBackPressed() {
        if (previousFragment != null) {
            showFragment(previousFragment, true);
            return true;
        }
        return false;
    }

    /**
     * Hooks click and long-click listeners onto the menu item's action view and enlarges it to a
     * centred touch target at least 48dp square. It throws NullPointerException when the item has
     * no action view, and the cast to T is unchecked.
     */
    public <T extends View> T setOnMenuItemLongClickedListener(int menuItemID, Class<T> actionViewClass, View.OnLongClickListener onLongClickListener, View.OnClickListener onClickListener) {
        View view = MenuItemCompat.getActionView(toolbar.getMenu().findItem(menuItemID));
        if (view != null) {
            view.setOnLongClickListener(onLongClickListener);
            view.setOnClickListener(onClickListener);
            ActionMenuView.LayoutParams params = new ActionMenuView.LayoutParams(ActionMenuView.LayoutParams.MATCH_PARENT, ActionMenuView.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            params.rightMargin = (int) DimensionUtils.dp2px(12);
            view.setPadding((int) DimensionUtils.dp2px(12), 0, (int) DimensionUtils.dp2px(12), 0);
            view.setMinimumHeight((int) DimensionUtils.dp2px(48));
            view.setMinimumWidth((int) DimensionUtils.dp2px(48));
        }
        if (view == null)
            throw new NullPointerException("未找到menuItemID对应的View,请查看是否配置了actionViewClass属性");
        return (T) view;
    }

    /**
     * Needs an activity and a focused view; without either it does nothing. The same holds for
     * showSoftKeyboard.
     */
    public void hideSoftKeyboard() {
        if (activity == null) {
            return;
        }
        View v = activity.getCurrentFocus();
        if (v == null) {
            return;
        }
        ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showSoftKeyboard() {
        if (activity == null) {
            return;
        }
        View v = activity.getCurrentFocus();
        if (v == null) {
            return;
        }
        ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Codes 0, 100082 and 100083 show nothing. For any other code the message is the server's
     * text, then the mapped text for the code, then a generic "server busy" string.
     */
    public void onNetworkResponseThis(int requestCode, NetworkResult result) {
        if (result.getCode() == 100083
                || result.getCode() == 100082
                || result.getCode() == 0) return;
        String msg = result.getMsg();
        if (TextUtils.isEmpty(msg)) {
            msg = Constants.ERROR_MESSAGES.get(result.getCode());
        }
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.server_busy_retry_later);
        }

        ToastManager.getInstance().showDialog(activity, msg);
    }

    /**
     * checkResponse can stop the result here. An ActivityBankCard host gets its error dialog from
     * onNetworkResponseThis; any other ActivityBase host receives the result itself, but only
     * while the fragment is attached.
     */
    @Override
    @CallSuper
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        if (!checkResponse(requestCode, "", result.getCode(), result.getMsg())) return;
        if (getActivity() instanceof ActivityBankCard) {
            onNetworkResponseThis(requestCode, result);
        } else if (getActivity() instanceof ActivityBase && !isDetached())
            ((ActivityBase) getActivity()).onNetworkResponse(requestCode, result);
    }

    @Override
    @CallSuper
    public void onRequestSuccess(String clientMethod, ResObj resObj, boolean fromCache) {
        // The request code is -1 because ApiClient callbacks carry a method name instead of a
        // code.
        if (!checkResponse(-1, clientMethod, resObj.getCode(), resObj.getMsg())) return;
        if (getActivity() instanceof ActivityBase && !isDetached()) {
            ((ActivityBase) getActivity()).onRequestSuccess(clientMethod, resObj, fromCache);
        }
    }

    @Override
    @CallSuper
    public void onRequestError(String clientMethod, int methodCode, String errorMsg) {
        // Errors skip checkResponse and go straight to an attached ActivityBase host.
        if (getActivity() instanceof ActivityBase && !isDetached()) {
            ((ActivityBase) getActivity()).onRequestError(clientMethod, methodCode, errorMsg);
        }
    }

    /**
     * 在ActivityBase之前检查部分特殊的回调
     *
     * @param requestCode
     * @param clientmethod
     * @param code
     * @param msg
     * @return
     */
    protected boolean checkResponse(int requestCode, String clientmethod, int code, String msg) {
        // Returning false stops the result from reaching the host activity. Subclasses override
        // this method to intercept particular codes.
        return true;
    }

    /**
     * Sets the link in both directions, so previousFragment on the other screen also points back
     * here. setFragmentPrevious does the same in reverse.
     */
    public void setFragmentNext(FragmentBase next) {
        this.nextFragment = next;
        if (next != null) {
            next.previousFragment = this;
        }
    }

    public FragmentBase getFragmentPrevious() {
        return this.previousFragment;
    }

    public void setFragmentPrevious(FragmentBase previous) {
        this.previousFragment = previous;
        if (previous != null) {
            previous.nextFragment = this;
        }
    }


    // 回到系统桌面
    void restartApp() {
        Intent intent2Home = new Intent(Intent.ACTION_MAIN);
        intent2Home.addCategory(Intent.CATEGORY_HOME);
        intent2Home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity guards against there being no home screen to start.
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // not from an activity.
        if (Application.context != null && intent2Home.resolveActivity(Application.context.getPackageManager()) != null) {
            Application.context.getApplicationContext().startActivity(intent2Home);
        }
    }

    // Back on a main tab leaves the app to the home screen; the tabs call it under these names.
    protected void applySavedState() {
        restartApp();
    }

    protected void handleBack() {
        restartApp();
    }


    /**
     * Every visible fragment is hidden with the forward animation. The new fragment is added under
     * its simple class name, and back presses and toolbar clicks are routed to it.
     * commitAllowingStateLoss does not throw after state has been saved, but the change may then
     * be lost.
     */
    public void addFragment(int layoutId, FragmentBase fragment) {
        hideSoftKeyboard();
        if (activity == null) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment f :
                    fragments) {
                if (f != null && !f.isHidden()) {
                    hideFragment(f, false);
                }
            }
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.open_right_in, R.anim.close_left_out);
        fragmentTransaction.add(layoutId, fragment, fragment.getClass().getSimpleName());
        activity.setOnBackPressedListener(fragment);
        activity.toolbarNavigation.setOnClickListener(fragment);
        activity.toolbarRightMenu.setOnClickListener(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Unlike the Fragment overload, this one also hides the visible fragments, reroutes back
     * presses and clicks, and applies the target's toolbar. The toolbar has to be applied directly
     * because showing a hidden fragment does not call onResume again. isReverse slides the screens
     * left-in and right-out for going back.
     */
    public void showFragment(FragmentBase fragment, boolean isReverse) {
        hideSoftKeyboard();
        if (activity == null || fragment == null) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment f :
                fragments) {
            if (f != null && !f.isHidden()) {
                hideFragment(f, isReverse);
            }
        }
        if (isReverse) {
            fragmentTransaction.setCustomAnimations(R.anim.open_left_in, R.anim.close_right_out);
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.open_right_in, R.anim.close_left_out);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        activity.setOnBackPressedListener(fragment);
        activity.toolbarNavigation.setOnClickListener(fragment);
        activity.toolbarRightMenu.setOnClickListener(fragment);
        fragment.setToolbar();
    }

    /**
     * Only shows the fragment: nothing else is hidden, and the toolbar and listeners are left as
     * they are. A FragmentBase argument resolves to the other overload.
     */
    public void showFragment(Fragment fragment, boolean isReverse) {
        hideSoftKeyboard();
        if (activity == null || fragment == null) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment, boolean isReverse) {
        // Does nothing when the fragment is already hidden, so no empty transaction is committed.
        if (fragment.isHidden() || activity == null) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isReverse) {
            fragmentTransaction.setCustomAnimations(R.anim.open_left_in, R.anim.close_right_out);
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.open_right_in, R.anim.close_left_out);
        }
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        if (activity == null) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.open_right_in, R.anim.close_left_out);
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void removeFragmentWithNoAnim(Fragment fragment) {
        if (activity == null) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns while the fragment is hidden, so a background screen cannot overwrite the shared
     * toolbar. Any middleTitle alias set earlier overrides the title given here when setToolbar
     * applies the settings.
     */
    public void setMiddleTitle(String title) {
        if (isHidden()) return;
        if (toolbarState == null) return;
        toolbarState.navigationVisible = true;
        toolbarState.customMiddleViewVisible = true;
        toolbarState.customMiddleViewVisible = false;
        toolbarState.rightMenuVisible = false;
        toolbarState.hasMenu = false;
        toolbarState.title = title;
        setToolbar();
    }



    /**
     * Placeholder texts such as "unselected" or "no input" are passed as an empty string, so the
     * editor starts blank, and null also becomes empty. The result arrives in the given fragment's
     * onActivityResult under requestCode.
     */
    public void updateUserInfo(Fragment fragment, int type, String value, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ActivityUpdateUserInfo.class);
        if (value == null) {
            value = "";
        }
        intent.putExtra(ActivityUpdateUserInfo.updateUserInfoKey,
                value.equals(fragment.getString(R.string.unselected))
                        || value.equals(fragment.getString(R.string.no_input))
                        || value.equals(fragment.getString(R.string.no_sinature))
                        ? "" : value);
        intent.putExtra(ActivityUpdateUserInfo.updateUserInfoType, type);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Inner class, so each instance belongs to a FragmentBase. The defaults give a visible toolbar
     * with a divider, a back icon and a middle title, no custom view and no right menu.
     */
    public class ToolbarState {
        public int visibility = View.VISIBLE;
        public boolean dividerVisible = true;
        //navigation----------------------
        boolean navigationVisible = true;
        int navigationIconRes = R.drawable.return_btn;
        int navigationTextColor;
        String navigationText;
        //middleTitle----------------------
        boolean middleTitleVisible = true;
        public String title;
        int showLocationIcon; //显示定位小图标
        //customMidleView----------------
        boolean customMiddleViewVisible = false;
        View customMiddleView;
        int customMarginLeft, customMarginTop, customMarginRight, customMarginBottom;

        //menu
        int menuResId;
        boolean rightMenuVisible = false;
        String rightMenuText;
        boolean hasMenu;
        int rightMenuBackgroundRes = R.drawable.btn_menu_normal;  //右边背景 Menu 图标
        /**
         * 0 leaves the activity's current toolbar color unchanged, so fully transparent black
         * cannot be set through this field.
         */
        int backgroundColor;

        // Other names screens set for the settings above; null means not set. setToolbar
        // copies each one that is set onto its setting (applySynonyms).
        public Boolean showToolbar, toolbarVisible, visible, showTitleBar;
        public Integer toolbarVisibility;
        public Boolean showBack, showBackButton, showBackIcon, backButtonVisible, showNavigation, hideNavigation;
        public Boolean showTitle, titleVisible, showMiddleTitle, middleViewVisible;
        public String middleTitle;
        public Boolean showMenu, menuVisible, showMenuIcon;
        public Integer menuId, menuRes, rightMenuRes, rightMenuResId, menuIconResId;
        public Boolean showRightMenu, showRightButton, showRightText, showMenuText, showRightView, rightButtonVisible;
        public Integer rightMenuIcon;
        public Boolean showShadow, showCustomView;
        public View customView;
        // Set by some screens, with no toolbar part here that they change.
        public boolean showCart, showExtra, showHomeIcon, showLeftMenu, showLogo, showSearch, showSearchBox, showShare,
                searchVisible, titleCentered, transparent;
        public int customViewHeight, logoVisibility, menuType, mode, rightIconType, rightMenuType, state, toolbarStyle, type;

        public ToolbarState() {}

        /**
         * Returns the first non-null value in argument order, or null when all are null. Example:
         * firstSet(null, FALSE, TRUE) gives FALSE. The Integer version works the same way.
         */
        private Boolean firstSet(Boolean... values) {
            for (Boolean value : values) {
                if (value != null) {
                    return value;
                }
            }
            return null;
        }

        private Integer firstSet(Integer... values) {
            for (Integer value : values) {
                if (value != null) {
                    return value;
                }
            }
            return null;
        }

        /**
         * Only fields that are set are copied, and they are never reset to null, so they are
         * applied again on every setToolbar call. Later checks win over earlier ones:
         * toolbarVisibility beats the showToolbar group, and hideNavigation beats the showBack
         * group. For example, showBack=TRUE together with hideNavigation=TRUE hides navigation.
         */
        void applySynonyms() {
            Boolean shown = firstSet(showToolbar, toolbarVisible, visible, showTitleBar);
            if (shown != null) {
                visibility = shown ? View.VISIBLE : View.GONE;
            }
            if (toolbarVisibility != null) {
                visibility = toolbarVisibility;
            }
            Boolean back = firstSet(showBack, showBackButton, showBackIcon, backButtonVisible, showNavigation);
            if (back != null) {
                navigationVisible = back;
            }
            if (hideNavigation != null) {
                navigationVisible = !hideNavigation;
            }
            Boolean titleShown = firstSet(showTitle, titleVisible, showMiddleTitle);
            if (titleShown != null) {
                middleTitleVisible = titleShown;
            }
            if (middleTitle != null) {
                title = middleTitle;
            }
            Boolean menuShown = firstSet(showMenu, menuVisible, showMenuIcon);
            if (menuShown != null) {
                hasMenu = menuShown;
            }
            Integer menu = firstSet(menuId, menuRes, rightMenuRes, rightMenuResId, menuIconResId);
            if (menu != null) {
                menuResId = menu;
            }
            // A right menu given as a menu resource (the QR card's share) is the toolbar's menu.
            if (rightMenuResId != null && Boolean.TRUE.equals(showRightMenu)) {
                hasMenu = true;
            }
            Boolean rightShown = firstSet(showRightMenu, showRightButton, showRightText, showMenuText, showRightView, rightButtonVisible);
            if (rightShown != null) {
                rightMenuVisible = rightShown;
            }
            if (rightMenuIcon != null) {
                rightMenuBackgroundRes = rightMenuIcon;
            }
            if (showShadow != null) {
                dividerVisible = showShadow;
            }
            Boolean customShown = firstSet(showCustomView, middleViewVisible);
            if (customShown != null) {
                customMiddleViewVisible = customShown;
            }
            if (customView != null) {
                customMiddleView = customView;
            }
        }
    }


}
