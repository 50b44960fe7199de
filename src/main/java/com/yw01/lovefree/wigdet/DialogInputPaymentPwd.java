/*
 * A payment dialog in which the user picks one of three balance types (3, 4 or 5) that covers the
 * amount and enters a six-character password. The positive button then passes the password and
 * type to a listener. setMoney or setDataToDialog supplies the purse info and amount. Each choice
 * does nothing while the purse info is null, so one of these must be called first. Choosing a type
 * compares its balance with the amount; if the balance is enough, its radio and text turn red and
 * the other two turn black. show clears the password grid, and dismiss clears the password, purse
 * info, amount and selection.
 */
package com.yw01.lovefree.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yw01.lovefree.R;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.model.UserPurseInfo;
import com.yw01.lovefree.wigdet.payment.GridPasswordView;

public class DialogInputPaymentPwd extends BaseDialog {

    /**
     * These values go to the positive listener as its type argument. selectedType uses -1 for
     * "nothing chosen".
     */
    private final int profitType = 3;//分润支付方式
    private final int returnType = 4;//返现支付方式
    private final int refundType = 5;//退款支付方式

    @BindView(R.id.profitContainer)
    RelativeLayout profitContainer;//分润
    @BindView(R.id.returnContainer)
    RelativeLayout returnContainer;//返现
    @BindView(R.id.refundContainer)
    RelativeLayout refundContainer;//退款

    @BindView(R.id.profitRadioButton)
    RadioButton profitRadioButton;//分润
    @BindView(R.id.profitMoneyTextView)
    TextView profitMoneyTextView;//分润

    @BindView(R.id.returnRadioButton)
    RadioButton returnRadioButton;//返现
    @BindView(R.id.returnMoneyTextView)
    TextView returnMoneyTextView;//返现

    @BindView(R.id.refundRadioButton)
    RadioButton refundRadioButton;//退款
    @BindView(R.id.refundMoneyTextView)
    TextView refundMoneyTextView;//退款

    @BindView(R.id.payPriceTextView)
    TextView payPriceTextView;//支付金额

    @BindView(R.id.password)
    GridPasswordView mPasswordView;

    @BindView(R.id.btnPositive)
    Button btnPositive;
    @BindView(R.id.btnNegative)
    Button btnNegative;


    @BindView(R.id.profitAlertContainer)
    LinearLayout profitAlertContainer;


    private OnNegativeButtonClickListener negativeListener;
    private OnPositiveButtonClickListener positiveListener;

    /**
     * Holds a password only after onInputFinish. Otherwise it is empty, which keeps the positive
     * button disabled in show.
     */
    String inputPassword = "";

    private double money;
    private int selectedType = -1;

    private UserPurseInfo purseInfo;


    public DialogInputPaymentPwd(Context context, OnPositiveButtonClickListener positiveListener,OnNegativeButtonClickListener negativeListener) {
        super(context);
        // The context is assigned before initViews, because initViews reads colours through it.
        // The field itself is declared further down.
        this.context = context;
        initViews();
        setOnPostitiveButtonClickListener(positiveListener);
        setOnNegativeButtonClickListener(negativeListener);

    }

    Context context;

    private void initViews() {

        setContentView(R.layout.dialog_input_payment_pwd_layout);
        // Binding needs the layout set just above, or the required views would not be found.
        ButterKnife.bind(this,this);
        // The profit option is only drawn as checked here. selectedType stays -1, so pressing
        // positive still asks for a choice until an option is clicked.
        profitRadioButton.setChecked(true);
        profitRadioButton.setTextColor(context.getResources().getColor(R.color.red_text_color));
        profitMoneyTextView.setTextColor(context.getResources().getColor(R.color.red_text_color));

        returnRadioButton.setChecked(false);
        returnRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
        returnMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

        refundRadioButton.setChecked(false);
        refundRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
        refundMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

        // passwordListener is an initialised field, so it is already set when the constructor body
        // calls initViews.
        mPasswordView.setOnPasswordChangedListener(passwordListener);

    }



    public void setOnPostitiveButtonClickListener(OnPositiveButtonClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setOnNegativeButtonClickListener(OnNegativeButtonClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    @OnClick({R.id.btnPositive, R.id.btnNegative, R.id.profitContainer, R.id.returnContainer, R.id.refundContainer,
            R.id.profitRadioButton, R.id.returnRadioButton, R.id.refundRadioButton
    })
    public void onClickByButterknife(View view) {
        switch (view.getId()) {
            case R.id.btnPositive:
                // A choice is required before the listener is called. The button itself is only
                // enabled after a complete password entry.
                if (selectedType == -1) {
                    ToastManager.getInstance().showToast(context, "请选择支付方式!");
                    return;
                }
                if (positiveListener != null) {
                    positiveListener.onPositiveButtonClick(inputPassword, selectedType);
                }
                break;

            case R.id.btnNegative:
                if (negativeListener != null) {
                    negativeListener.oNegativeButtonClick();
                }
                break;

            // The container and the radio button both route here, so a tap anywhere on the row
            // selects it.
            case R.id.profitContainer:
            case R.id.profitRadioButton:
                // When purseInfo is null, no branch runs and selectedType is left as it was.
                if (purseInfo != null) {
                    // With a balance of 30.00 and an amount of 50.00, a toast is shown and the
                    // radio is unchecked again, undoing the check from the tap itself.
                    // selectedType keeps its earlier value.
                    if (purseInfo.getRunSubTotalAmount() < money) {
                        ToastManager.getInstance().showToast(context, "分润余额不足");
                        profitRadioButton.setChecked(false);
                        break;
                    }

                    selectedType = profitType;
                    profitRadioButton.setChecked(true);
                    profitRadioButton.setTextColor(context.getResources().getColor(R.color.red_text_color));
                    profitMoneyTextView.setTextColor(context.getResources().getColor(R.color.red_text_color));

                    returnRadioButton.setChecked(false);
                    returnRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    returnMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

                    refundRadioButton.setChecked(false);
                    refundRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    refundMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    // The alert container is shown for the profit and return options and hidden
                    // for refund.
                    profitAlertContainer.setVisibility(View.VISIBLE);

                }

                break;

            case R.id.returnContainer:
            case R.id.returnRadioButton:
                if (purseInfo != null) {
                    if (purseInfo.getCashBackTotalAmount() < money) {
                        ToastManager.getInstance().showToast(context, "返现余额不足");
                        returnRadioButton.setChecked(false);
                        break;
                    }

                    selectedType = returnType;
                    profitRadioButton.setChecked(false);
                    profitRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    profitMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

                    returnRadioButton.setChecked(true);
                    returnRadioButton.setTextColor(context.getResources().getColor(R.color.red_text_color));
                    returnMoneyTextView.setTextColor(context.getResources().getColor(R.color.red_text_color));

                    refundRadioButton.setChecked(false);
                    refundRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    refundMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    profitAlertContainer.setVisibility(View.VISIBLE);

                }
                break;

            case R.id.refundContainer:
            case R.id.refundRadioButton:
                if (purseInfo != null) {
                    if (purseInfo.getReimburseTotalAmount() < money) {
                        ToastManager.getInstance().showToast(context, "现金退款余额不足");
                        refundRadioButton.setChecked(false);
                        break;
                    }
                    selectedType = refundType;
                    profitRadioButton.setChecked(false);
                    profitRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    profitMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

                    returnRadioButton.setChecked(false);
                    returnRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    returnMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

                    refundRadioButton.setChecked(true);
                    refundRadioButton.setTextColor(context.getResources().getColor(R.color.red_text_color));
                    refundMoneyTextView.setTextColor(context.getResources().getColor(R.color.red_text_color));
                    // Refund is the only option that hides the alert container.
                    profitAlertContainer.setVisibility(View.GONE);

                }

                break;

        }


    }


    /**
     * Once the password grid is cleared, the button is disabled unless a six-character password is
     * still stored. After dismiss the stored value is empty, so the button always starts disabled.
     */
    @Override
    public void show() {
        super.show();
        if (mPasswordView != null) {
            mPasswordView.clearPassword();
        }
        if (inputPassword.length() != 6) {
            btnPositive.setEnabled(false);
            btnPositive.setTextColor(Color.GRAY);
        }

    }

    /**
     * The reset leaves purseInfo null, so setMoney has to be called again before an option can be
     * chosen on the next show.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        inputPassword = "";
        purseInfo = null;
        money = 0;
        selectedType = -1;
    }

    public interface OnPositiveButtonClickListener {
        /**
         * 单击确定按钮事件
         */
        void onPositiveButtonClick(String password, int type);
    }

    public interface OnNegativeButtonClickListener {
        /**
         * 单击取消按钮事件
         */
        void oNegativeButtonClick();
    }

    GridPasswordView.OnPasswordChangedListener passwordListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onTextChanged(String psw) {
            // Any length other than six drops the stored password and disables the button, so a
            // finished entry that is then edited can no longer be submitted.
            if (psw.length() != 6) {
                inputPassword = "";
                btnPositive.setEnabled(false);
                btnPositive.setTextColor(Color.GRAY);
            }
        }

        @Override
        public void onInputFinish(String psw) {
            // Only a finished entry is stored and enables the button. onTextChanged clears and
            // disables both when the entry is incomplete.
            inputPassword = psw;
            btnPositive.setEnabled(true);
            btnPositive.setTextColor(context.getResources().getColor(R.color.orange_text_color));
        }
    };

    public void setMoney(UserPurseInfo info, double money) {
        // A null info or a negative amount leaves the dialog as it was. An amount of 0 is
        // accepted.
        if(info == null || money < 0) {
            return;
        }
        this.purseInfo = info;
        this.money = money;
        // Clears any earlier choice and repaints all three options black and unchecked, including
        // the profit option that initViews checked.
        this.selectedType = -1;
        // Each balance and the amount are shown through formatPriceHtml, with the decimals in
        // small text.
        this.profitMoneyTextView.setText(Html.fromHtml(formatPriceHtml(info.getRunSubTotalAmount())));
        this.returnMoneyTextView.setText(Html.fromHtml(formatPriceHtml(info.getCashBackTotalAmount())));
        this.refundMoneyTextView.setText(Html.fromHtml(formatPriceHtml(info.getReimburseTotalAmount())));
        this.payPriceTextView.setText(Html.fromHtml(formatPriceHtml(money)));
        profitRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
        profitRadioButton.setChecked(false);
        profitMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

        returnRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
        returnRadioButton.setChecked(false);
        returnMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

        refundRadioButton.setTextColor(context.getResources().getColor(R.color.common_black_color));
        refundRadioButton.setChecked(false);
        refundMoneyTextView.setTextColor(context.getResources().getColor(R.color.common_black_color));

        // Password entry is disabled only when none of the three balances covers the amount.
        // Otherwise it is enabled again.
        if (info.getRunSubTotalAmount() < money && info.getCashBackTotalAmount() < money && info.getReimburseTotalAmount() < money) {
            mPasswordView.setEnabled(false);
        } else {
            mPasswordView.setEnabled(true);
        }
    }

    /**
     * Same as setMoney; the campaign flag of the order does not change what the dialog shows.
     */
    public void setDataToDialog(UserPurseInfo info, double money, int directCamp) {
        setMoney(info, money);
    }

    private String formatPriceHtml(double price) {
        String string = StringUtils.formatAmount(price, 2);
        // split takes a regular expression, so the dot is put in a character class to match a
        // literal dot and not any character.
        String[] strs = string.split("[.]");
        // If formatAmount returns "12.50", the result is ¥12<small>.50</small>. Without a dot, the
        // raw double is printed, followed by a small ".00".
        return strs.length > 1 ? "¥" + strs[0] + "<small>." + strs[1] + "</small>" : "¥" + price + "<small>.00</small>";
    }
}
