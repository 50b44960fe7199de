/*
 * Android fragment for withdrawing wallet money to a bank card. When the activity is created it
 * requests the wallet and bank card data, then shows the first card and the three balances as
 * radio buttons. The typed amount is checked on every edit and whenever the selected balance
 * changes, and the next button is enabled only for a valid amount. Pressing next posts a
 * pay-password check: success opens a detail fragment for the chosen card, amount and balance
 * type, and a failure code shows a dialog. The callbacks share `currentMode`, `wallet` and
 * `selectedBank`.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.BankInfo;
import com.yw01.lovefree.model.WalletInfo;
import com.yw01.lovefree.model.request.ReqObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.model.response.ResWalletBankCardObj;
import com.yw01.lovefree.network.VolleyApiClient;
import com.yw01.lovefree.ui.customeview.RoundedTextView;
import com.yw01.lovefree.util.ClickUtils;
import com.yw01.lovefree.util.StringUtils;

import java.util.List;

public class FragmentWithdraw2 extends FragmentBase implements RadioButton.OnCheckedChangeListener{
    /**
     * Set when the views are bound and released in onDestroyView.
     */
    private Unbinder unbinder;

    @BindView(R.id.layout_withdraw_rule) LinearLayout withdrawRuleLayout;
    @BindView(R.id.txt_index_one)        RoundedTextView txtIndexOne;
    @BindView(R.id.view_septal_line)     View septalLineView;
    @BindView(R.id.txt_rule_one)         TextView txtRuleOne;
    @BindView(R.id.txt_rule_three)       TextView txtRuleThree;
    @BindView(R.id.txt_rule_four)        TextView txtRuleFour;
    @BindView(R.id.txt_index_two)        RoundedTextView txtIndexTwo;
    @BindView(R.id.txt_index_three)      RoundedTextView txtIndexThree;
    @BindView(R.id.txt_rule_two)         TextView txtRuleTwo;

    @BindView(R.id.bankNameTextView)            TextView bankNameTextView;
    @BindView(R.id.creditCardNumTextView)       TextView creditCardNumTextView;
    @BindView(R.id.cardholderTextView)          TextView cardholderTextView;
    @BindView(R.id.withdrawTotalBalanceTextView) TextView withdrawTotalBalanceTextView;
    @BindView(R.id.refundRadioButton)           RadioButton refundRadioButton;
    @BindView(R.id.profitRadioButton)           RadioButton profitRadioButton;
    @BindView(R.id.retrunRadioButton)           RadioButton retrunRadioButton;
    @BindView(R.id.inputWithdrawMontyEditText)  EditText inputWithdrawMontyEditText;
    @BindView(R.id.nextButton)                  Button nextButton;

    /**
     * Created in onActivityCreated only when an activity is attached, and finished in
     * onDestroyView.
     */
    private VolleyApiClient requester;
    /**
     * The first card of the loaded list, or null until that data arrives; the next step does
     * nothing while it is null.
     */
    private BankInfo selectedBank;
    /**
     * Null until the wallet response arrives; validateAmount keeps the button disabled while it is
     * null.
     */
    private WalletInfo wallet;
    /**
     * The mode values are compile-time constants, so they can be switch case labels. The next step
     * maps refund to type code 6, profit to 4 and return to 5.
     */
    private final int modeRefund = 0;
    private final int modeProfit = 1;
    private final int modeReturn = 2;
    private int currentMode = modeRefund;

    /**
     * Built on the first failed password check and reused on later ones.
     */
    AlertDialog noPayPwdDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw2, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without an activity nothing is requested and no amount watcher is attached.
        if (null != activity) {
            requester = new VolleyApiClient(this);
            // The loading view is hidden only at the end of fillWalletInfo, after its null and
            // empty checks pass.
            activity.showLoadingView(true);
            captureViewState();

            inputWithdrawMontyEditText.addTextChangedListener(new AmountTextWatcher(this));
        }
    }
    /**
     * Forwards the full field text to validateAmount on every edit, so the button state follows
     * each keystroke.
     */
    private class AmountTextWatcher implements TextWatcher {

        FragmentWithdraw2 fragment;

        AmountTextWatcher(FragmentWithdraw2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            fragment.validateAmount(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Resets the button to enabled and clears the error, then disables it at the first rule that
     * fails, so an earlier failure does not stick.
     */
    private void validateAmount(String inputText) {
        nextButton.setEnabled(true);
        nextButton.setBackgroundResource(R.drawable.btn_red_selector); //default enabled

        inputWithdrawMontyEditText.setError(null);
        if (TextUtils.isEmpty(inputText)) {

            // Empty text disables the button without showing an error.
            nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
            nextButton.setEnabled(false);
        } else {

            double money = Double.parseDouble(inputText);
            // The amount must be at least 500 and a whole multiple of 100. For example, 500 and
            // 700 pass, 450 fails the minimum, and 650 fails because 650 % 100 = 50.
            if (money < 500 || money%100 != 0) {
                inputWithdrawMontyEditText.setError("提现金额须大于500元, 且为100的整倍数");
                nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
                nextButton.setEnabled(false);
            } else {

                // Before the wallet loads, a well-formed amount still cannot be submitted, and no
                // message is shown.
                if (wallet == null) {
                    nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
                    nextButton.setEnabled(false);
                } else {
                    // Only the balance of the selected mode limits the amount. For example, in
                    // return mode with a cash-back total of 800, entering 900 shows the limit
                    // error, while 800 leaves the button enabled from the top of the method.
                    switch (currentMode) {
                        case modeRefund:
                            if (money > wallet.getReimburseTotalAmount()) {
                                inputWithdrawMontyEditText.setError("最多可提现现金退款额度:" + wallet.getReimburseTotalAmount());
                                nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
                                nextButton.setEnabled(false);
                            }
                            break;
                        case modeProfit:
                            if (money > wallet.getRunSubTotalAmount()) {
                                inputWithdrawMontyEditText.setError("最多可提现分润额度:" + wallet.getRunSubTotalAmount());
                                nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
                                nextButton.setEnabled(false);
                            }
                            break;
                        case modeReturn:
                            if (money > wallet.getCashBackTotalAmount()) {
                                inputWithdrawMontyEditText.setError("最多可提现返现额度:" + wallet.getCashBackTotalAmount());
                                nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
                                nextButton.setEnabled(false);
                            }
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onResume(){

        // The title and menu flag change only while the fragment is visible, but setToolbar runs
        // in every case before super.onResume.
        if (!isHidden() && null != toolbarState){

            toolbarState.title = "提现";
            toolbarState.showMenu = false;
        }

        setToolbar();

        super.onResume();
    }

    @Override
    public void onClick(View v) {

        // Only toolbar navigation is handled: it goes back to previousFragment when one is set,
        // and otherwise falls through to the base handling.
        switch (v.getId()){

            case R.id.toolbarNavigation:

                if (null != previousFragment)
                    showFragment(previousFragment, true);
                else
                    super.onClick(v);

                break;
        }
    }

    @OnClick({R.id.nextButton})
    public void onClickByButterKnife(View view) {

        switch (view.getId()){

            case R.id.nextButton :
                // Paired with restoreViewState at the start of onRequestSuccess.
                saveViewState();
                // The result is handled in onRequestSuccess; a success code opens the detail
                // screen and any other code shows the no-password dialog.
                requester.POST("v1.0/userwallet/checkExistPayPwd", new ReqObj());
                break;
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        unbinder.unbind();

        if (null != requester)
            requester.finish();
    }

    @Override
    protected boolean checkResponse(final int requestCode, final String api, final int code, final String msg) {

        // Returns false only for the pay-password check and true for all other APIs; the
        // non-success code of that check is handled in onRequestSuccess.
        return !api.equals("v1.0/userwallet/checkExistPayPwd");
    }

    @Override
    public void onRequestSuccess(final String api, final ResObj data, final boolean fromCache) {

        restoreViewState();

        super.onRequestSuccess(api, data, fromCache);

        if (ResObj.CODE_SUCCESS == data.getCode()) {
            switch (api) {
                case "v1.0/userwallet/getMyWalletAndBankCard":
                    fillWalletInfo((ResWalletBankCardObj) data.getData());
                    break;
                case "v1.0/userwallet/checkExistPayPwd":
                    // Ignored when the tap follows a recent one too quickly or no bank card was
                    // loaded.
                    if (!ClickUtils.isFastDoubleClick() && null != selectedBank) {
                        try {

                            // The text is parsed again as a whole number. For example, "600.0"
                            // passes validateAmount, because 600.0 % 100 == 0, but throws here;
                            // the exception is caught and no detail screen opens.
                            long amount = Long.parseLong(inputWithdrawMontyEditText.getText().toString());
                            FragmentWithdrawDetail2 withdrawDetailFragment = null;
                            // The balance type is passed on as a numeric code: refund 6, profit 4,
                            // return 5.
                            switch (currentMode){
                                case modeRefund:
                                    withdrawDetailFragment = FragmentWithdrawDetail2.newInstance(selectedBank.getDmId(), amount, 6);
                                    break;
                                case modeProfit:
                                    withdrawDetailFragment = FragmentWithdrawDetail2.newInstance(selectedBank.getDmId(), amount, 4);
                                    break;
                                case modeReturn:
                                    withdrawDetailFragment = FragmentWithdrawDetail2.newInstance(selectedBank.getDmId(), amount, 5);
                                    break;
                            }
                            // The detail fragment is recorded as the next fragment before it is
                            // added to the account container.
                            setFragmentNext(withdrawDetailFragment);
                            addFragment(R.id.activityMyAccountContainer, withdrawDetailFragment);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        } else {

            // Among failed responses, only the pay-password check gets a reaction.
            switch (api) {
                case "v1.0/userwallet/checkExistPayPwd":
                    //Show No pay password dialog
                    showNoPayPwdDialog();
                    break;
            }
        }
    }

    @Override
    @OnCheckedChanged({R.id.refundRadioButton, R.id.profitRadioButton, R.id.retrunRadioButton})
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A radio group also reports the button being unchecked, so only the newly checked one
        // counts. The current text is then checked again against the new balance limit.
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.refundRadioButton:
                    currentMode = modeRefund;
                    validateAmount(inputWithdrawMontyEditText.getText().toString());
                    break;
                case R.id.profitRadioButton:
                    currentMode = modeProfit;
                    validateAmount(inputWithdrawMontyEditText.getText().toString());
                    break;
                case R.id.retrunRadioButton:
                    currentMode = modeReturn;
                    validateAmount(inputWithdrawMontyEditText.getText().toString());
                    break;
            }
        }
    }

    /**
     * Only issues the wallet and card request; the views are filled when the response reaches
     * fillWalletInfo.
     */
    private void captureViewState() {
        requester.GET("v1.0/userwallet/getMyWalletAndBankCard", true, "");
    }

    private void fillWalletInfo(ResWalletBankCardObj walletCardObj){

        if (null == walletCardObj)
            return;

        List<BankInfo> bankList = walletCardObj.getBankList();
        // The wallet is stored before the bank list is checked, so amount validation can use it
        // even when the user has no card.
        wallet = walletCardObj.getWallet();

        if (null == bankList || 0 == bankList.size() || null == wallet)
            return;

        // Only the first card in the list is offered.
        selectedBank = bankList.get(0);

        bankNameTextView.setText(selectedBank.getBankName());
        creditCardNumTextView.setText(StringUtils.hideCreditNumber(selectedBank.getCardNum()));
        cardholderTextView.setText(getString(R.string.place_holder_card_holder).replace("#cardHolder", selectedBank.getCardholderName()));
        double totalAmount;
        // The total is the sum of the three balances. For example, 100 cash-back, 200 refund and
        // 300 profit give 600.
        totalAmount = wallet.getCashBackTotalAmount() + wallet.getReimburseTotalAmount() + wallet.getRunSubTotalAmount();
        withdrawTotalBalanceTextView.setText(getString(R.string.place_holder_withdraw_total).replace("#amount", StringUtils.formatAmount(totalAmount, 2)));
        refundRadioButton.setText(getString(R.string.place_holder_cash_refund_amount).replace("#amount", StringUtils.formatAmount(wallet.getReimburseTotalAmount(), 2)));
        profitRadioButton.setText(getString(R.string.place_holder_pro_amount).replace("#amount", StringUtils.formatAmount(wallet.getRunSubTotalAmount(), 2)));
        retrunRadioButton.setText(getString(R.string.place_holder_return_cash_amount).replace("#amount", StringUtils.formatAmount(wallet.getCashBackTotalAmount(), 2)));
        // Registers a global layout listener on the rule layout; it is added each time wallet data
        // is filled.
        observeRuleLayout();
        // Reached only when the response has a wallet and at least one card; otherwise the loading
        // view stays up.
        activity.showLoadingView(false);
    }
    private void observeRuleLayout() {
        ViewTreeObserver vto = withdrawRuleLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new WithdrawLayoutListener(this));
    }
    private void showNoPayPwdDialog() {
        // The dialog is built once; later calls only show it again if it is hidden.
        if (null == noPayPwdDialog) {
            View view = LayoutInflater.from(activity).inflate(R.layout.fragment_no_pay_pwd_dialog, null, false);
            noPayPwdDialog = new AlertDialog.Builder(activity)
                    .setView(view)
                    .create();
            noPayPwdDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
            noPayPwdDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);

            // The dialog is 90% of the screen width, so a 1080-pixel screen gives 972 pixels.
            int noPayPwdDialogWidth = (int) ((Application.instance.getScreentSize().getWidth()) * 0.9);
            noPayPwdDialog.getWindow().setLayout(noPayPwdDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = (TextView) view.findViewById(R.id.noPayPwdBottomTextView);
            textView.setText(Html.fromHtml(getNoPayPwdHtml()));
            // Tapping the bottom text is the dialog's only action set here.
            textView.setOnClickListener(new WithdrawPasswordClickListener(this));

            noPayPwdDialog.show();
        } else {
            if (!noPayPwdDialog.isShowing())
                noPayPwdDialog.show();
        }
    }
    /**
     * Returns fixed HTML for Html.fromHtml, with two segments colored red through font tags.
     */
    private String getNoPayPwdHtml() {

        String bottomText = "&nbsp;您尚未设定支付密码，如需进行<br/>＂付款＂与＂提现＂操作，请前往＂钱包＂<br/>&nbsp;<font color='#ff2d4b'>支付密码管理</font>进行设定！<font color='#ff2d4b'>现在去！</font>";
        return bottomText;
    }
}
