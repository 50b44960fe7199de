/*
 * Shows the wallet: every resume or un-hide requests the purse totals through ApiClient, and
 * onNetworkResponse renders them into the bound TextViews as HTML with a large integer part and a
 * small decimal part. The withdraw button starts a chain of async checks. If the cached user's
 * getNewAuthen() is 0, the personal auth info is fetched first, and showPersonAuthDialog either
 * blocks with a dialog or marks the user authenticated. Next, HttpRequester fetches the wallet and
 * bank cards, and onRequestSuccess opens FragmentWithdraw2 only when at least one card exists;
 * otherwise it shows a reusable no-bank-card dialog. ApiClient replies arrive in onNetworkResponse
 * and HttpRequester replies in onRequestSuccess/onRequestError, and each of these hides the shared
 * loading indicator first.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.UserPersonAuthInfo;
import com.yw01.lovefree.model.UserPurseInfo;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.model.response.ResWalletBankCardObj;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.net.api.ApiClient;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.thirdparty.inject.ViewInjector;
import com.yw01.lovefree.ui.customeview.purse.ActionPopupMenu;
import com.yw01.lovefree.util.ClickUtils;
import com.yw01.lovefree.util.DisplayUtils;
import com.yw01.lovefree.util.StringUtils;

/**
 * Wallet screen: shows the purse totals, opens the bill pages and runs the withdraw checks
 * (real-name authentication, then bank card) before opening FragmentWithdraw2.
 */
public class FragmentPurse2 extends FragmentBase implements AdapterView.OnItemClickListener{

    /**
     * Created in onActivityCreated only when activity is non-null, and released and nulled in
     * onDestroyView. The withdraw steps call presenter.GET without a null check, so they depend on
     * a live view.
     */
    private HttpRequester presenter;

    @BindView(R.id.checkingMoneyTextView)
    TextView checkingMoneyTextView;

    @BindView(R.id.subsidytMoneyTextView)
    TextView subsidytMoneyTextView;

    @BindView(R.id.conRetMoneyTextView)
    TextView conRetMoneyTextView;

    @BindView(R.id.htSubsidyMoneyTextView)
    TextView htSubsidyMoneyTextView;

    @BindView(R.id.withdrawMoneyTextView)
    TextView withdrawMoneyTextView;

    @BindView(R.id.shareMoneyTextView)
    TextView shareMoneyTextView;

    @BindView(R.id.refMoneyTextView)
    TextView refMoneyTextView;

    @BindView(R.id.withdrawBtn)
    Button withdrawBtn;

    @BindView(R.id.bankCardBtn)
    Button bankCardBtn;

    @BindView(R.id.payPwdBtn)
    Button payPwdBtn;

    @BindView(R.id.pointContainer)
    RelativeLayout pointContainer;

    @BindView(R.id.pointTextView)
    TextView pointTextView;

    /**
     * Built lazily on the first menu click and kept, so a second click can dismiss the same popup
     * instance.
     */
    private ActionPopupMenu actionPopupMenu;

    /**
     * Last purse totals received; both onNetworkResponse and showPurseInfo assign it.
     */
    private UserPurseInfo purseInfo;

    /**
     * Created the first time a wallet reply has no cards; later calls only re-show the same
     * dialog.
     */
    private AlertDialog noBankCardDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purse2, container, false);
        // ViewInjector binds the @BindView fields and the @OnClick handler against rootView, so
        // those fields are usable only after this line.
        new ViewInjector(this, this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null){
            // The fragment is passed in as the callback target, so HttpRequester replies come back
            // to onRequestSuccess/onRequestError below.
            presenter = new HttpRequester(this);
            // The loading view stays up until showPurseInfo receives non-null totals and turns it
            // off.
            activity.showLoadingView(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is configured only while the fragment is visible, but the totals reload on
        // every resume regardless.
        if (!isHidden()){
            if (toolbarConfig != null){
                toolbarConfig.title = "钱包";
                toolbarConfig.titleCentered = false;
                toolbarConfig.menuResId = R.menu.menu_fragment_person_account_detail;
                toolbarConfig.menuVisible = true;
                super.setToolbar();
            }
        }
        loadPurseInfo();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any menu item toggles the popup; the clicked item is not inspected.
        showOrDismissActionMenu();
        return super.onMenuItemClick(item);
    }

    private void showOrDismissActionMenu(){
        if (actionPopupMenu == null){
            // Width 120dp must stay in step with the 120dp subtracted in the x offset below.
            actionPopupMenu = new ActionPopupMenu(getContext());
            actionPopupMenu.setWidth(DisplayUtils.dip2px(120));
            actionPopupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            actionPopupMenu.setAdapter(new PurseMenuAdapter());
            actionPopupMenu.setOnItemClickListener(this);
        }
        if (!actionPopupMenu.isShowing()){
            // Example: if dip2px(5) were 15 and dip2px(120) were 360, a 1080px screen gives x =
            // 1080 − 15 − 360 = 705, so the popup ends 15px from the right edge.
            int x = Application.instance.getScreentSize().getWidth() - DisplayUtils.dip2px(5) - DisplayUtils.dip2px(120);
            actionPopupMenu.showAsDropDown(activity.toolbar, x, DisplayUtils.dip2px(-0.5f));
        }else{
            actionPopupMenu.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter has a single row, so position is not checked; any row click dismisses the
        // popup and opens ActivityOldPurse.
        actionPopupMenu.dismiss();
        activity.startActivity(Constants.FRAGMENT_IDS.PURSE_OLD, ActivityOldPurse.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // show/hide transactions do not trigger onResume, so the totals are also reloaded here
        // when the fragment becomes visible again.
        if (!hidden){
            loadPurseInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null){
            presenter.finish();
            presenter = null;
        }
    }

    /**
     * Backs the popup with exactly one row (history bill). Adding a row needs getCount, the switch
     * in getView and onItemClick to change together.
     */
    class PurseMenuAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            MenuItemViewHolder holder;
            // The standard recycle pattern: a new row stores its holder in the view tag, and a
            // recycled row reads the holder back from it.
            if (view == null){
                view = LayoutInflater.from(activity).inflate(R.layout.purse_right_top_list_item, null);
                holder = new MenuItemViewHolder(view);
                view.setTag(holder);
            }else{
                holder = (MenuItemViewHolder)view.getTag();
            }
            switch (position){
                case 0:
                    holder.imageView.setImageResource(R.drawable.icon_history_bill);
                    holder.textView.setText(R.string.history_bill);
                    break;
            }
            return view;
        }
    }

    /**
     * ButterKnife.bind(this, view) uses the generated FragmentPurse2$MenuItemViewHolder_ViewBinder
     * to fill these two fields.
     */
    class MenuItemViewHolder{
        @BindView(R.id.iconItemViewView)
        ImageView imageView;

        @BindView(R.id.textItemViewView)
        TextView textView;
        MenuItemViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    private void loadPurseInfo(){
        // The reply is handled in onNetworkResponse; the case that parses UserPurseInfo renders
        // it.
        ApiClient.getHttpUtils().getUserPurseInfo(requestTag, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbarNavigation:
                // Back navigation returns to previousFragment when one was set; otherwise the base
                // class handles the click.
                if (previousFragment != null){
                    showFragment(previousFragment, true);
                }else{
                    super.onClick(v);
                }
                break;
        }
    }

    @OnClick({R.id.conRetContainer,
            R.id.checkingContainer,
            R.id.withdrawBtn,
            R.id.withdrawContainer,
            R.id.shareContainer,
            R.id.refContainer,
            R.id.htSubsidyContainer,
            R.id.payPwdBtn,
            R.id.bankCardBtn,
            R.id.pointContainer,
    })
    public void onClickByButterKnife(View view){
        // Each bill container opens FragmentMonthBill with its own type value in
        // activityMyAccountContainer. setFragmentNext is called before addFragment in each branch.
        switch (view.getId()){
            case R.id.checkingContainer:
                FragmentMonthBill fragmentMonthBill = FragmentMonthBill.newInstance(1);
                setFragmentNext(fragmentMonthBill);
                addFragment(R.id.activityMyAccountContainer, fragmentMonthBill);
                break;
            case R.id.withdrawContainer:
                fragmentMonthBill = FragmentMonthBill.newInstance(2);
                setFragmentNext(fragmentMonthBill);
                addFragment(R.id.activityMyAccountContainer, fragmentMonthBill);
                break;
            case R.id.shareContainer:
                fragmentMonthBill = FragmentMonthBill.newInstance(3);
                setFragmentNext(fragmentMonthBill);
                addFragment(R.id.activityMyAccountContainer, fragmentMonthBill);
                break;
            case R.id.refContainer:
                fragmentMonthBill = FragmentMonthBill.newInstance(4);
                setFragmentNext(fragmentMonthBill);
                addFragment(R.id.activityMyAccountContainer, fragmentMonthBill);
                break;
            case R.id.conRetContainer:
                fragmentMonthBill = FragmentMonthBill.newInstance(7);
                setFragmentNext(fragmentMonthBill);
                addFragment(R.id.activityMyAccountContainer, fragmentMonthBill);
                break;
            case R.id.htSubsidyContainer:
                fragmentMonthBill = FragmentMonthBill.newInstance(8);
                setFragmentNext(fragmentMonthBill);
                addFragment(R.id.activityMyAccountContainer, fragmentMonthBill);
                break;
            case R.id.withdrawBtn:
                // Fast repeated taps are dropped, so they cannot send duplicate wallet or auth
                // requests or stack dialogs.
                if (!ClickUtils.isFastDoubleClick()){
                    showLoading();
                    // If the cached login user or its user is null, the condition is false and the
                    // flow goes straight to the wallet fetch.
                    if (getCachedLoginUser() != null && getCachedLoginUser().getUser() != null &&
                            getCachedLoginUser().getUser().getNewAuthen() == 0){//没有个人实名认证信息, 先获取, 再处理
                        // This request is tagged with the class's simple name rather than
                        // requestTag. Its reply is read in the case 30 branch through the isAuthen
                        // and authen fields.
                        ApiClient.getHttpUtils().getPersonAuthInfo(getClass().getSimpleName(), this);
                    }else{
                        // The reply lands in onRequestSuccess under this same path string, which
                        // must match the case label there.
                        presenter.GET("v1.0/userwallet/getMyWalletAndBankCard", true, "");
                    }
                }
                break;
            case R.id.pointContainer://金币
                FragmentCoin fragmentCoin = new FragmentCoin();
                setFragmentNext(fragmentCoin);
                addFragment(R.id.activityMyAccountContainer, fragmentCoin);
                break;
            case R.id.bankCardBtn:
                startActivity(new Intent(activity, ActivityBankCard.class));
                break;
            case R.id.payPwdBtn:
                startActivity(new Intent(activity, ActivityPayPassword.class));
                break;
        }
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult apiResponse) {
        // The indicator is hidden for every response, including failures, before the code is
        // checked; a nonzero code gets only the base-class handling.
        hideLoading();
        super.onNetworkResponse(requestType, apiResponse);
        if (apiResponse.getCode() == 0){
            switch (requestType){
                case 35:
                    purseInfo = apiResponse.getObject(UserPurseInfo.class);
                    showPurseInfo(purseInfo);
                    break;
                case 30:
                    try{
                        String isAuthen = apiResponse.getObjectString("isAuthen");
                        // A null isAuthen throws here and is only logged by the catch. Values
                        // other than "1" and "0" do nothing.
                        if (isAuthen.equals("1")){
                            // authen is read as a string and then parsed again into
                            // UserPersonAuthInfo.
                            UserPersonAuthInfo authInfo = apiResponse.getObject(apiResponse.getObjectString("authen"), UserPersonAuthInfo.class);
                            showPersonAuthDialog(authInfo);
                        }else if (isAuthen.equals("0")){
                            // hideLoading already ran at the top of this method, so the indicator
                            // is shown again for the follow-up request.
                            showLoading();//在提现前要获取钱包是否有银行卡信息
                            presenter.GET("v1.0/userwallet/getMyWalletAndBankCard", true, "");
                        }
                    }catch (Exception e){
                        Logger.e(e.getMessage());
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestSuccess(String path, ResObj resObj, boolean cache) {
        hideLoading();
        super.onRequestSuccess(path, resObj, cache);
        // Only the success code is acted on; other codes are left to the base class.
        if (ResObj.CODE_SUCCESS == resObj.getCode()){
            switch (path){
                case "v1.0/userwallet/getMyWalletAndBankCard":
                    // The cast depends on this path's data being a ResWalletBankCardObj. A null
                    // result does nothing.
                    ResWalletBankCardObj walletBankCardObj = (ResWalletBankCardObj)resObj.getData();
                    if (walletBankCardObj != null){
                        // A list with at least one card opens the withdraw screen; a null or empty
                        // list shows the bind-card dialog instead.
                        if (walletBankCardObj.getBankList() != null && walletBankCardObj.getBankList().size() > 0){
                            FragmentWithdraw2 fragmentWithdraw = new FragmentWithdraw2();
                            setFragmentNext(fragmentWithdraw);
                            addFragment(R.id.activityMyAccountContainer, fragmentWithdraw);
                        }else{//没有银行卡, 弹框提示用户先绑定银行卡
                            showNoBankCardDialog();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestError(String path, int code, String errorMessage) {
        hideLoading();
        super.onRequestError(path, code, errorMessage);
    }

    private void showPersonAuthDialog(UserPersonAuthInfo authInfo){
        String message, yes = null, no = null;
        // A null authInfo maps to -1, so it takes the same path as "not submitted".
        int status = authInfo != null ? authInfo.getApplyStatus() : -1;
        boolean showYes = true;
        switch (status){
            case 0: //审核中
                showYes = false;
                message = "认证信息正在审核中，不能进行提现操作";
                no = "取消";
                break;
            // When approved, no dialog is shown. The cached user is updated and saved, and the
            // wallet fetch runs. If the cached user is null, nothing happens.
            case 1://通过
                LoginUser loginUser = getCachedLoginUser();
                if (loginUser != null){
                    loginUser.getUser().setUserPersion(authInfo);
                    loginUser.getUser().setNewAuthen(1);
                    // Writing the static currentUser with newAuthen 1 makes the next withdraw tap
                    // skip the auth fetch and go directly to the wallet request.
                    FragmentBase.currentUser = loginUser;
                    FragmentBase.saveLoginUser();
                    showLoading();//提现前获取用户钱包信息
                    presenter.GET("v1.0/userwallet/getMyWalletAndBankCard", true, "");
                }
                return;
            case 2://审核未通过
                message = "提交的认证信息未通过审核, 不能进行提现操作";
                yes = "认证";
                no = "取消";
                break;
            case -1://没有提交实名认证信息
                message = getString(R.string.alert_person_auth);
                yes = "认证";
                no = "取消";
                break;
            default:
                showYes = false;
                message = null;
                break;

        }
        // One listener instance serves both buttons and receives this fragment.
        AuthDialogClickListener authDialogClickListener = new AuthDialogClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.tips)
                .setMessage(message)
                .setNegativeButton(no, authDialogClickListener);
        // In the under-review case showYes is false, so only the negative button is added.
        if (showYes){
            builder.setPositiveButton(yes, authDialogClickListener);
        }
        AlertDialog authDialog = builder.create();
        // Back presses and outside taps do not close the dialog; only its buttons do.
        authDialog.setCancelable(false);
        authDialog.show();
    }

    private void showNoBankCardDialog(){
        // The first call builds the view, animation, background, width and HTML tip, then shows
        // the dialog. Later calls skip all of this and only re-show it.
        if (noBankCardDialog == null){
            View contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_no_bank_card_dialog, null, false);
            noBankCardDialog = new AlertDialog.Builder(activity).setView(contentView).create();
            //设置窗口加载动画
            noBankCardDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
            noBankCardDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);
            // The width is 90% of the screen width, truncated to an int; for example, 1080px gives
            // 972px.
            int width = (int) (Application.instance.getScreentSize().getWidth() * 0.9);
            noBankCardDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView noBindCardBottomTextView = (TextView) contentView.findViewById(R.id.noBindCardBottomTextView);
            noBindCardBottomTextView.setText(Html.fromHtml(getNoBankCardTipHtml()));
            noBankCardDialog.show();
        }else{
            // The dialog is shown only if it is not already showing, so repeated wallet replies do
            // not stack show calls.
            if (!noBankCardDialog.isShowing()){
                noBankCardDialog.show();
            }
        }
    }

    private String getNoBankCardTipHtml(){
        // Html.fromHtml turns the &nbsp; entities and <br/> tags into spaces and line breaks, and
        // the font tags colour two phrases.
        return "&nbsp;您尚未绑定银行卡，如需提现<br/>请前往－钱包－<font color='#ff2d4b'>银行卡管理</font>进行操作<br/>&nbsp;招商银行卡到账更快哦！<font color='#ff2d4b'>现在去！</font>";
    }

    private void showPurseInfo(UserPurseInfo purseInfo){
        // With null totals or a detached activity nothing is rendered, and the loading view stays
        // visible.
        if (purseInfo != null && activity != null){
            activity.showLoadingView(false);
            this.purseInfo = purseInfo;
            // Each amount is formatted to 2 decimals, split into big and small HTML parts, and
            // substituted for the #amount placeholder after its label.
            checkingMoneyTextView.setText(Html.fromHtml("¥#amount".replace("#amount", buildBigAmountHtml(StringUtils.formatAmount(purseInfo.getReconciliationTotalAmount(), 2)))));
            subsidytMoneyTextView.setText(Html.fromHtml("¥#amount".replace("#amount", buildBigAmountHtml(StringUtils.formatAmount(purseInfo.getTotalSubsidyAmount(), 2)))));
            conRetMoneyTextView.setText(Html.fromHtml("可消费补贴:¥#amount".replace("#amount", buildBigAmountHtml(StringUtils.formatAmount(purseInfo.getConsumeTotalAmount(), 2)))));
            htSubsidyMoneyTextView.setText(Html.fromHtml("海淘补贴:¥#amount".replace("#amount", buildBigAmountHtml(StringUtils.formatAmount(purseInfo.getHtsubsidyTotalAmount(), 2)))));
            withdrawMoneyTextView.setText(Html.fromHtml("¥#amount".replace("#amount", buildBigAmountHtml(StringUtils.formatAmount(purseInfo.getExtractTotalAmount(), 2)))));
            shareMoneyTextView.setText(Html.fromHtml("分润:¥#amount".replace("#amount", buildBigAmountHtml(StringUtils.formatAmount(purseInfo.getRunSubTotalAmount(), 2)))));
            refMoneyTextView.setText(Html.fromHtml("现金退款:¥#amount".replace("#amount", buildBigAmountHtml(StringUtils.formatAmount(purseInfo.getReimburseTotalAmount(), 2)))));
            // Gold uses 0 decimals and showCents false, so a whole number such as "15" renders as
            // "<big>15</big>" with no ".00".
            pointTextView.setText(Html.fromHtml("#amount".replace("#amount", buildAmountHtml(StringUtils.formatAmount(purseInfo.getGoldTotalAmount(), 0), false))));
        }
    }

    private String buildBigAmountHtml(String amount){
        // The regex [.] matches a literal dot, whereas a bare "." would match every character.
        // Only the first two parts are used.
        String[] items = amount.split("[.]");
        if (items.length > 1){
            // Example: "1234.50" becomes "<big>1234</big><small>.50</small>", while "12" takes the
            // else branch and becomes "<big>12</big><small>.00</small>".
            return "<big>" + items[0] + "</big><small>." + items[1] + "</small>";
        }else{
            return "<big>" + amount + "</big><small>.00</small>";
        }
    }

    /**
     * Same split as buildBigAmountHtml, except that a value without a dot gets ".00" only when
     * showCents is true.
     */
    private String buildAmountHtml(String amount, boolean showCents){
        String[] items = amount.split("[.]");
        if (items.length > 1){
            return "<big>" + items[0] + "</big><small>." + items[1] + "</small>";
        }else{
            if (showCents){
                return "<big>" + amount + "</big><small>.00</small>";
            }else{
                return "<big>" + amount + "</big>";
            }
        }
    }
}
