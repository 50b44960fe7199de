/*
 * Shows the user's wallet: balance totals, a gold-coin amount and buttons that open detail pages,
 * withdrawal, payment password and bank card screens. Views are bound in onCreateView; purse info
 * is requested in onActivityCreated, on onResume and on unhide, and onNetworkResponse stores the
 * reply and fills the text views through showPurseInfo. The withdraw button fetches wallet and
 * bank card data via requestHelper; onRequestSuccess then opens the withdrawal page or, with no
 * cards, a dialog. A toolbar menu toggles a one-item popup that opens the older purse screen.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.UserPurseInfo;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.model.response.ResWalletBankCardObj;
import com.yw01.lovefree.network.VolleyApiClient;
import com.yw01.lovefree.ui.customeview.purse.ActionPopupMenu;
import com.yw01.lovefree.util.ClickUtils;
import com.yw01.lovefree.util.DensityUtils;
import com.yw01.lovefree.util.StringUtils;

/**
 * Also acts as the item click listener of its own popup menu, so onItemClick below only receives
 * clicks from actionMenu.
 */
public class  FragmentPurse extends FragmentBase implements AdapterView.OnItemClickListener {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; onDestroyView
     * assumes onCreateView has run.
     */
    private Unbinder unbinder;

    /**
     * Created lazily by captureViewState on the first menu click and then reused, so the adapter
     * and listener are attached only once.
     */
    private ActionPopupMenu actionMenu;

    /**
     * The bound fields below must stay non-private because ButterKnife writes them from outside
     * the class.
     */
    @BindView(R.id.llTopContainer)
    LinearLayout llTopContainer;

    @BindView(R.id.llCenterContainer)
    LinearLayout llCenterContainer;

    @BindView(R.id.rlGoldCoinContainer)
    RelativeLayout rlGoldCoinContainer;

    @BindView(R.id.llBottomManagerContainer)
    LinearLayout llBottomManagerContainer;

    @BindView(R.id.llBottomFAQContainer)
    LinearLayout llBottomFAQContainer;

    @BindView(R.id.llVerticalLineContainer)
    LinearLayout llVerticalLineContainer;

    @BindView(R.id.rlMiddleGapContainer)
    RelativeLayout rlMiddleGapContainer;

    @BindView(R.id.totalBalanceTextView)
    TextView totalBalanceTextView;

    @BindView(R.id.checkingMoneyTextView)
    TextView checkingMoneyTextView;

    @BindView(R.id.canWithdrawTextView)
    TextView canWithdrawTextView;

    @BindView(R.id.shareMoneyTextView)
    TextView shareMoneyTextView;

    @BindView(R.id.refundMoneyTextView)
    TextView refundMoneyTextView;

    @BindView(R.id.backMoneyTextView)
    TextView backMoneyTextView;

    @BindView(R.id.glodCoinTextView)
    TextView glodCoinTextView;

    @BindView(R.id.btnCheckingDetail)
    Button btnCheckingDetail;

    @BindView(R.id.btnWithdrawDetail)
    Button btnWithdrawDetail;

    @BindView(R.id.btnWithdraw)
    Button btnWithdraw;

    @BindView(R.id.btnShareDetail)
    Button btnShareDetail;

    @BindView(R.id.btnRefundDetail)
    Button btnRefundDetail;

    @BindView(R.id.btnBackDetail)
    Button btnBackDetail;

    @BindView(R.id.btnPayPwdManager)
    Button btnPayPwdManager;

    @BindView(R.id.btnBankCardManager)
    Button btnBankCardManager;

    /**
     * Built on the first missing-card result and kept, so later results only re-show the same
     * dialog.
     */
    private AlertDialog noBankCardDialog;
    /**
     * Holds the last successful purse reply; the FAQ click reads its question url and does nothing
     * while this is still null.
     */
    private UserPurseInfo purseInfo;
    /**
     * Exists only between onActivityCreated and onDestroyView when an activity was present; the
     * withdraw click calls it without a null check.
     */
    private VolleyApiClient requestHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_purse, container, false);

        // Binding happens before any lifecycle method that reads the views, since showPurseInfo
        // writes to them directly.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no activity, no request helper is made, no loading view is shown and no purse
        // request is sent from here.
        if (activity != null) {
            requestHelper = new VolleyApiClient(this);
            // The loading view is cleared only in showPurseInfo, after a successful purse reply
            // that carries data.
            activity.showLoadingView(true);
            loadPurseInfo();
            // A null cache entry for "first_entry_wallet" marks the first visit; this code only
            // reads that key.
            if (CacheManager.sharedInstance().get("first_entry_wallet") == null) {
                //第一次进入显示钱包提示页
                Intent intent = new Intent(activity, ActivityPurseIndex.class);
                startActivity(intent);
                // The runnable gets this fragment and runs after 10 * 1000 = 10,000 ms, that is 10
                // seconds after the intro activity starts.
                new Handler().postDelayed(new PurseTimeOutRunnable(this), 10 * 1000);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Toolbar title and menu are set only while the fragment is visible, since a hidden
        // fragment shares the activity toolbar.
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = "钱包";
            toolbarState.hideNavigation = false;
            toolbarState.menuId = R.menu.menu_fragment_person_account_detail;
            toolbarState.showMenu = true;
            super.setToolbar();
        }

        // Runs on every resume, so on the first display the purse request is sent here and also
        // from onActivityCreated.
        loadPurseInfo();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any toolbar menu item toggles the popup before the base class handles the click.
        captureViewState();
        return super.onMenuItemClick(item);
    }

    /**
     * Toggles the popup: builds it once, then shows it below the toolbar when hidden and dismisses
     * it when showing.
     */
    private void captureViewState() {
        if (actionMenu == null) {
            actionMenu = new ActionPopupMenu(getContext());
            actionMenu.setWidth(DensityUtils.dip2px(120));
            actionMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            actionMenu.setAdapter(new MenuAdapter());
            actionMenu.setOnItemClickListener(this);
        }

        if (!actionMenu.isShowing()) {
            // Offsets the popup so its right edge sits dip2px(5) from the screen's right side; if
            // dip2px(120) gives 360 and dip2px(5) gives 15 on a 1080-wide screen, xOff is 1080 -
            // 15 - 360 = 705.
            int xOff = Application.instance.getScreentSize().getWidth() - DensityUtils.dip2px(5) - DensityUtils.dip2px(120);
            // A small negative y offset lifts the popup by dip2px(-0.5f) so it overlaps the
            // toolbar's bottom edge slightly.
            int yOff = DensityUtils.dip2px(-0.5f);
            actionMenu.showAsDropDown(activity.toolbar, xOff, yOff);
        } else {
            actionMenu.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter has a single row, so any position opens the old purse screen after closing
        // the popup.
        actionMenu.dismiss();
        activity.startActivity(Constants.FRAGMENT_IDS.PURSE_OLD, ActivityOldPurse.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible again; hiding it sends no request.
        if (!hidden) {
            loadPurseInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, then the request helper is finished and nulled so no later
        // reply is delivered through it.
        unbinder.unbind();
        if (requestHelper != null) {
            requestHelper.finish();
            requestHelper = null;
        }
    }

    private void loadPurseInfo() {
        // className and this identify the caller; the reply comes back through onNetworkResponse.
        HttpUtils.getHttpUtils().getUserPurseInfo(className, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                // With a previous fragment, back navigation returns to it and skips the base
                // handling; otherwise the base class handles the click.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                    break;
                }
                super.onClick(v);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btnCheckingDetail, R.id.btnWithdrawDetail, R.id.btnWithdraw, R.id.btnShareDetail
            , R.id.btnRefundDetail, R.id.btnBackDetail, R.id.btnPayPwdManager, R.id.btnBankCardManager
            , R.id.rlGoldCoinContainer, R.id.llBottomFAQContainer})
    public void onClickByButterKnife(View v) {
        // Each FragmentMonthBill case passes a different type number, 1 to 5, to newInstance, and
        // all detail pages go into activityMyAccountContainer with this fragment as their
        // predecessor.
        switch (v.getId()) {
            case R.id.btnCheckingDetail:
                FragmentMonthBill fragment1 = FragmentMonthBill.newInstance(1);
                setFragmentNext(fragment1);
                addFragment(R.id.activityMyAccountContainer, fragment1);
                break;
            case R.id.btnWithdrawDetail:
                FragmentMonthBill fragment2 = FragmentMonthBill.newInstance(2);
                setFragmentNext(fragment2);
                addFragment(R.id.activityMyAccountContainer, fragment2);
                break;
            case R.id.btnWithdraw:
                // The fast double click guard is checked before saveViewState, so a rejected tap
                // neither saves state nor sends a request.
                if (!ClickUtils.isFastDoubleClick()) {
                    saveViewState();
                    // The reply arrives in onRequestSuccess or onRequestError, both of which call
                    // restoreViewState to pair with the save above.
                    requestHelper.GET("v1.0/userwallet/getMyWalletAndBankCard", true, "");
                }
                break;
            case R.id.btnShareDetail:
                FragmentMonthBill fragment3 = FragmentMonthBill.newInstance(3);
                setFragmentNext(fragment3);
                addFragment(R.id.activityMyAccountContainer, fragment3);
                break;

            case R.id.btnRefundDetail:
                FragmentMonthBill fragment4 = FragmentMonthBill.newInstance(4);
                setFragmentNext(fragment4);
                addFragment(R.id.activityMyAccountContainer, fragment4);
                break;
            case R.id.btnBackDetail:
                FragmentMonthBill fragment5 = FragmentMonthBill.newInstance(5);
                setFragmentNext(fragment5);
                addFragment(R.id.activityMyAccountContainer, fragment5);
                break;
            // The gold-coin row opens a coin page using the same next-fragment setup as the detail
            // buttons.
            case R.id.rlGoldCoinContainer:
                FragmentCoin fragmentCoin = new FragmentCoin();
                setFragmentNext(fragmentCoin);
                addFragment(R.id.activityMyAccountContainer, fragmentCoin);
                break;
            case R.id.btnPayPwdManager:
                startActivity(new Intent(activity, ActivityPayPassword.class));
                break;

            case R.id.btnBankCardManager:
                startActivity(new Intent(activity, ActivityBankCard.class));
                break;

            case R.id.llBottomFAQContainer:
                // Needs a stored purse reply with a non-empty question url; before the first reply
                // arrives the FAQ row does nothing.
                if (purseInfo != null && !TextUtils.isEmpty(purseInfo.getQuestionurl())) {
                    Intent toBrowser = new Intent(activity, Browser.class);
                    toBrowser.putExtra("default_url", purseInfo.getQuestionurl());
                    activity.startActivity(toBrowser);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onNetworkResponse(int what, NetworkResult result) {
        super.onNetworkResponse(what, result);
        // Only replies with code 0 are used; any other code leaves the screen and the loading view
        // as they are.
        if (result.getCode() == 0) {
            switch (what) {
                // Only requests whose what value is 35 are handled; the reply is parsed as
                // UserPurseInfo and stored before being shown.
                case 35:
                    purseInfo = result.getObject(UserPurseInfo.class);
                    showPurseInfo(purseInfo);
                    break;
            }
        }
    }

    @Override
    public void onRequestSuccess(String url, ResObj resObj, boolean fromCache) {
        // State is restored before the code check, so the view returns to normal even when the
        // server reports a failure.
        restoreViewState();
        super.onRequestSuccess(url, resObj, fromCache);
        if (ResObj.CODE_SUCCESS == resObj.getCode()) {
            switch (url) {
                case "v1.0/userwallet/getMyWalletAndBankCard":
                    ResWalletBankCardObj resWalletBankCardObj = (ResWalletBankCardObj) resObj.getData();
                    if (resWalletBankCardObj != null) {
                        // One or more bank cards leads to the withdrawal page; a null or empty
                        // list shows the no-card dialog, while null data does nothing.
                        if (resWalletBankCardObj.getBankList() != null
                                && resWalletBankCardObj.getBankList().size() > 0) {
                            FragmentWithdraw2 fragment = new FragmentWithdraw2();
                            setFragmentNext(fragment);
                            addFragment(R.id.activityMyAccountContainer, fragment);
                        } else {
                            showNoBankCardDialog();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestError(String url, int code, String info) {
        // Pairs with saveViewState on the withdraw click so a failed request does not leave the
        // saved state in place.
        restoreViewState();
        super.onRequestError(url, code, info);
    }

    private void showNoBankCardDialog() {
        // The first call builds, styles and shows the dialog; later calls only show it again if it
        // is not already visible.
        if (noBankCardDialog == null) {
            View root = LayoutInflater.from(activity).inflate(R.layout.fragment_no_bank_card_dialog, null, false);
            noBankCardDialog = new AlertDialog.Builder(activity).setView(root).create();
            noBankCardDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
            noBankCardDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);
            // The dialog is 90 percent of the screen width, for example 1080 * 0.9 = 972 pixels,
            // with its height following its content.
            int width = (int) (Application.instance.getScreentSize().getWidth() * 0.9);
            noBankCardDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = (TextView) root.findViewById(R.id.noBindCardBottomTextView);
            // The tip is HTML: &nbsp; and <br/> shape the lines, and font tags color two phrases.
            textView.setText(Html.fromHtml(getNoBankCardTip()));
            noBankCardDialog.show();
        } else if (!noBankCardDialog.isShowing()) {
            noBankCardDialog.show();
        }
    }

    private String getNoBankCardTip() {
        String tip = "&nbsp;您尚未绑定银行卡，如需提现" +
                "<br/>请前往－钱包－<font color='#ff2d4b'>银行卡管理</font>进行操作" +
                "<br/>&nbsp;招商银行卡到账更快哦！<font color='#ff2d4b'>现在去！</font>";
        return tip;
    }

    private void showPurseInfo(UserPurseInfo purseInfo) {
        // A null reply or a detached fragment returns early, which also leaves the loading view
        // showing.
        if (purseInfo == null || activity == null) return;

        activity.showLoadingView(false);
        this.purseInfo = purseInfo;

        // Every amount is formatted to 2 decimals behind a yuan sign; if formatAmount returns
        // "12.50", this shows "¥12.50".
        totalBalanceTextView.setText("¥" + StringUtils.formatAmount(purseInfo.getTotalAmount(), 2));
        // The "#amount" placeholder is replaced with the formatted value, which gives the same "¥"
        // plus number result as the line above.
        checkingMoneyTextView.setText("¥#amount".replace("#amount", StringUtils.formatAmount(purseInfo.getReconciliationTotalAmount(), 2)));
        canWithdrawTextView.setText("¥#amount".replace("#amount", StringUtils.formatAmount(purseInfo.getExtractTotalAmount(), 2)));
        shareMoneyTextView.setText("¥#amount".replace("#amount", StringUtils.formatAmount(purseInfo.getRunSubTotalAmount(), 2)));
        refundMoneyTextView.setText("¥#amount".replace("#amount", StringUtils.formatAmount(purseInfo.getReimburseTotalAmount(), 2)));
        backMoneyTextView.setText("¥#amount".replace("#amount", StringUtils.formatAmount(purseInfo.getCashBackTotalAmount(), 2)));
        // The gold-coin line puts a label before the yuan sign, with the amount formatted the same
        // way.
        glodCoinTextView.setText("金币:¥#amount".replace("#amount", StringUtils.formatAmount(purseInfo.getGoldTotalAmount(), 2)));

        // Runs after every successful reply, so each refresh registers another layout listener.
        setupLayoutListener();
    }

    private void setupLayoutListener() {
        // A PurseLayoutListener holding this fragment is registered on the top container's tree
        // and fires on the next layout pass.
        ViewTreeObserver viewTreeObserver = llTopContainer.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new PurseLayoutListener(this));

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
    }


    /**
     * Feeds the popup menu with one row; position 0 gets the history bill icon and text.
     */
    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The fixed count of 1 is what lets onItemClick ignore the position.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            // No data object backs the row; getView sets its content from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemViewHolder holder = null;
            // Rows are inflated once and reused through the tag, so the holder lookup skips a
            // fresh ButterKnife bind on recycled views.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.purse_right_top_list_item, null);
                holder = new MenuItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemViewHolder) convertView.getTag();
            }
            // Only position 0 is filled; a higher count would show rows still carrying the
            // layout's default content.
            switch (position) {
                case 0:
                    holder.imageView.setImageResource(R.drawable.icon_history_bill);
                    holder.textView.setText(R.string.history_bill);
                    break;
            }
            return convertView;
        }
    }

    /**
     * Holds the icon and text views of one menu row, bound from the row view when the holder is
     * created.
     */
    class MenuItemViewHolder {

        @BindView(R.id.iconItemViewView)
        ImageView imageView;

        @BindView(R.id.textItemViewView)
        TextView textView;

        MenuItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
