/*
 * Displays one bill record passed in through arguments: the amount with a colour and sign prefix,
 * the type, the creation time, the order id and, when present, an expected date. ButterKnife binds
 * the views in onCreateView and releases them in onDestroyView. onActivityCreated reads the
 * BillDayDetail and the bill type from the bundle and fills the views through showDetail, and
 * onResume titles the toolbar from the same type. The amount is rendered as HTML built by
 * buildAmountHtml so the integer part shows larger than the decimals.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.purse.BillDayDetail;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.TimeDialogUtils;

public class FragmentBillDetail extends FragmentBase {
    /**
     * Returned by ButterKnife.bind; onDestroyView calls it, so onCreateView must have run first.
     */
    private Unbinder unbinder;

    @BindView(R.id.txt_in_amount) TextView txtInAmount;
    @BindView(R.id.txt_type) TextView txtType;
    @BindView(R.id.txt_time) TextView txtTime;
    @BindView(R.id.txt_trade_no) TextView txtTradeNo;

    @BindView(R.id.in_time_container) RelativeLayout inTimeContainer;
    @BindView(R.id.txt_in_time) TextView txtInTime;

    /**
     * Read from the "billType" argument; Bundle.getInt yields 0 when the key is absent, which
     * matches no amount case and keeps the generic toolbar title.
     */
    private int billType = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bill_detail, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The value is cast, so an object of another type under "billDayDetail" throws; a
            // missing one gives null and showDetail then does nothing.
            BillDayDetail billDayDetail = (BillDayDetail) bundle.get("billDayDetail");
            billType = bundle.getInt("billType");
            showDetail(billDayDetail);
        }
    }

    private String buildAmountHtml(String ch, double amount) {
        // The amount is formatted to two places and turned into text before being split.
        String amountText = StringUtils.formatAmount(amount, 2) + "";
        // The dot sits in a character class so split treats it literally; a bare "." would match
        // every character and leave an empty array.
        String[] amounts = amountText.split("[" + "." + "]");
        // If the text is "12.50", the result is ch + <big><big>12</big></big><small>.50</small>,
        // with the integer part enlarged twice. Without a dot, the formatted text is used with ".00".
        if (amounts.length > 1) {
            return ch + "<big><big>" + amounts[0] + "</big></big>" + "<small>" + "." + amounts[1] + "</small>";
        } else {
            return ch + "<big><big>" + amountText + "</big></big>" + "<small>" + ".00" + "</small>";
        }
    }

    /**
     * Chooses colour and prefix by billType, then source type, then status. Type 1 is always green
     * with no sign and type 6 always orange minus; type 2 goes by status only; types 4 and 5 map
     * source types identically, with source type 3 decided by status, whereas type 3 decides by
     * status for source type 2. Status 2 gives red plus and statuses 0, 1 and 4 give orange minus;
     * any value not listed leaves the amount view as inflated.
     */
    private void showDetail(BillDayDetail detail) {
        if (detail != null) {
            switch (billType) {
                case 1:
                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_green));
                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥", detail.getAmount())));
                    break;
                case 2:
                    switch (detail.getStatus()) {
                        case 0:
                        case 1:
                        case 4:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", detail.getAmount())));
                            break;
                        case 2:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", detail.getAmount())));
                            break;
                    }
                    break;
                case 3:
                    switch (detail.getSourceType()) {
                        case 1:
                        case 4:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", detail.getAmount())));
                            break;
                        case 2:
                            switch (detail.getStatus()) {
                                case 0:
                                case 1:
                                case 4:
                                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", detail.getAmount())));
                                    break;
                                case 2:
                                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", detail.getAmount())));
                                    break;
                            }
                            break;
                        case 3:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", detail.getAmount())));
                            break;
                    }
                    break;
                case 4:
                    switch (detail.getSourceType()) {
                        case 1:
                        case 4:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", detail.getAmount())));
                            break;
                        case 2:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", detail.getAmount())));
                            break;
                        case 3:
                            switch (detail.getStatus()) {
                                case 0:
                                case 1:
                                case 4:
                                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", detail.getAmount())));
                                    break;
                                case 2:
                                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", detail.getAmount())));
                                    break;
                            }
                            break;
                    }
                    break;
                case 5:
                    switch (detail.getSourceType()) {
                        case 1:
                        case 4:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", detail.getAmount())));
                            break;
                        case 2:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", detail.getAmount())));
                            break;
                        case 3:
                            switch (detail.getStatus()) {
                                case 0:
                                case 1:
                                case 4:
                                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", detail.getAmount())));
                                    break;
                                case 2:
                                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", detail.getAmount())));
                                    break;
                            }
                            break;
                    }
                    break;
                case 6:
                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", detail.getAmount())));
                    break;
            }
            // These fields are filled for every non-null detail, whichever amount branch ran
            // above.
            txtType.setText(detail.getType());
            txtTime.setText(TimeDialogUtils.getFormatTime(detail.getCreateOn(), "yyyy-MM-dd HH:mm:ss"));
            // Appending "" turns the order id into text before it is passed to setText.
            txtTradeNo.setText(detail.getSaleOrdersId() + "");
            // A predicted date of 0 hides the row; any other value shows it formatted as a date
            // without time.
            if (detail.getPredictDate() == 0) {
                inTimeContainer.setVisibility(View.GONE);
            } else {
                inTimeContainer.setVisibility(View.VISIBLE);
                txtInTime.setText(TimeDialogUtils.getFormatTime(detail.getPredictDate(), "yyyy-MM-dd"));
            }
        }
    }

    @Override
    public void onResume() {
        // The title is chosen from billType only while visible, falling back to the generic bill
        // detail title for other values.
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = getString(R.string.bill_detail);
            switch (billType) {
                case 1:
                    toolbarState.title = getString(R.string.title_bill_checking_detail);
                    break;
                case 2: // 提现记录
                    toolbarState.title = getString(R.string.title_bill_withdraw_detail);
                    break;
                case 3:
                    toolbarState.title = getString(R.string.title_bill_pro_detail);
                    break;
                case 4: // 退款记录
                    toolbarState.title = getString(R.string.title_bill_ref_detail);
                    break;
                case 5:
                    toolbarState.title = getString(R.string.title_bill_ret_detail);
                    break;
                case 6:
                    toolbarState.title = getString(R.string.title_bill_consumption_detail);
                    break;
                default:
                    break;
            }
            super.setToolbar();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Back on the toolbar returns to previousFragment if one is set, otherwise the base class
        // handles it.
        switch (v.getId()) {
            case R.id.toolbarNavigation:// 返回
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view hierarchy has been torn down.
        unbinder.unbind();
    }

}
