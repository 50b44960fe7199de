/*
 * Detail screen for one bill passed in the fragment arguments under "bill_detail". onCreateView
 * inflates the layout and binds the fields, and onActivityCreated then reads the Bill and hands it
 * to showBill. showBill picks colour and sign from the bill type, using formatAmount for
 * HTML-sized amounts and formatTime for timestamps. The toolbar back button returns to
 * previousFragment when one is set.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Bill;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 账单明细旧
 */
public class FragmentBillDetailOld extends FragmentBase {

    @BindView(R.id.txt_in_amount)
    TextView txtInAmount;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_trade_no)
    TextView txtTradeNo;
    @BindView(R.id.txt_in_time)
    TextView txtInTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the layout is inflated without container layout params.
        View rootView = inflater.inflate(R.layout.fragment_bill_detail, null);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments or with a null Bill nothing is shown, and the views keep their layout
        // text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Bill bill = (Bill) bundle.get("bill_detail");
            showBill(bill);
        }
    }

    /**
     * 格式化金额
     */
    private String formatAmount(String prefix, float amount) {
        // Float.toString writes a point for finite values, so 12.5f gives parts "12" and "5" and
        // the integer part is drawn larger. A whole 12f comes out as "12" with fraction ".0", not
        // ".00".
        String strAmount = "" + amount;
        String[] amountPurpose = strAmount.split("[.]");
        if (amountPurpose.length > 1) {
            return prefix + "<big><big>" + amountPurpose[0] + "</big></big><small>." + amountPurpose[1] + "</small>";
        } else {
            return prefix + "<big><big>" + amount + "</big></big><small>.00</small>";
        }
    }

    /**
     * 显示账单
     */
    private void showBill(Bill bill) {
        if (bill != null) {
            // Types 1 and 2 show "+" and "-", and type 3 shows "+!", each with its own colour
            // constant. Any other type leaves the amount view untouched.
            switch (bill.getBillType()) {
                case 1:
                    txtInAmount.setTextColor(-3841439);
                    txtInAmount.setText(Html.fromHtml(formatAmount("+", bill.getMoney())));
                    break;
                case 2:
                    txtInAmount.setTextColor(-1326268);
                    txtInAmount.setText(Html.fromHtml(formatAmount("-", bill.getMoney())));
                    break;
                case 3:
                    txtInAmount.setTextColor(-7544702);
                    txtInAmount.setText(Html.fromHtml(formatAmount("+!", bill.getMoney())));
                    break;
                default:
                    break;
            }
            txtType.setText("" + bill.getTypeMes());
            txtTime.setText(formatTime(bill.getCrtime()));
            txtTradeNo.setText("" + bill.getObjNum());
            // A zero unfreeze time leaves the field with its layout text; otherwise it shows only
            // the day.
            if (bill.getUnfreezeTime() != 0) {
                txtInTime.setText(com.yw01.lovefree.util.TimeDialogUtils.getFormatTime(bill.getUnfreezeTime(), "yyyy-MM-dd"));
            }
        }
    }

    /**
     * 格式化时间
     */
    private String formatTime(long time) {
        // Non-positive times give an empty string. Positive values are epoch milliseconds shown to
        // the second.
        String date = "";
        if (time > 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date neededTime = new Date();
            neededTime.setTime(time);
            date = formatter.format(neededTime);
        }
        return date;
    }

    @Override
    public void onResume() {
        // The title is set only while visible, and before super.onResume runs.
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.title = getString(R.string.bill_detail);
            }
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the navigation button is handled; other clicks are ignored.
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }
}
