/*
 * Shows the user's wallet: income, payment, balance and frozen amounts. When the activity exists
 * it binds the four text views, shows the base class's loading dialog and requests the wallet.
 * onNetworkResponse then fills the views with amounts rendered as HTML, with a small currency
 * sign, a large integer part and small decimals, and finally hands the dialog to restoreViewState.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Wallet;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;

public class FragmentBalanceView2 extends FragmentBase {
    private android.widget.TextView incomeText, paymentText, balanceText, frozenText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_balance_view2, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        incomeText = (android.widget.TextView) rootView.findViewById(R.id.incomeView);
        paymentText = (android.widget.TextView) rootView.findViewById(R.id.paymentView);
        balanceText = (android.widget.TextView) rootView.findViewById(R.id.balanceView);
        frozenText = (android.widget.TextView) rootView.findViewById(R.id.frozenMoneyView);
        // The dialog is shown before the request is sent, so restoreViewState in the response
        // measures the dialog's time on screen from this moment.
        saveViewState();
        // The tag is the simple class name, the same tag FragmentBase.onDetach cancels, so a
        // request still pending when the fragment detaches is dropped.
        HttpUtils.getHttpUtils().getWalletInfo(getClass().getSimpleName(), this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * FragmentBase.onResume sets dividerVisible to true just before calling this method, so the
     * divider has to be turned off here, before super applies the settings.
     */
    @Override
    public void setToolbar() {
        if (!isHidden()) {
            if (toolbarState == null) return;
            toolbarState.title = "余额";
            toolbarState.dividerVisible = false;
            super.setToolbar();
        }
    }

    /**
     * Only the navigation button is handled. With a previous screen it slides back to that screen;
     * without one the base class presses back. Views with other ids, including views without an
     * id, are ignored here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment,true);
                } else {
                    super.onClick(v);
                }
                break;
            default:break;
        }
    }



    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        // super has already forwarded the result to the host activity; a detached fragment skips
        // the view updates. Code 0 is success, and any other code shows its mapped message.
        // restoreViewState runs in both cases, so the loading dialog is always handed back.
        if (isDetached()) return;
        int code = result.getCode();
        if (code == 0) {
            Wallet wallet = result.getObject(Wallet.class);
            if (wallet != null) {
                showWallet(wallet);
            }
            ViewAnimations.afterLoadingAnim(rootView,0.9f,800);
        } else {
            ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code));
        }
        restoreViewState();
    }

    private void showWallet(Wallet wallet) {
        incomeText.setText(Html.fromHtml(formatMoney("¥",wallet.getCountEarn())));
        balanceText.setText(Html.fromHtml(formatMoney("¥",wallet.getMoney())));
        paymentText.setText(Html.fromHtml(formatMoney("¥",wallet.getCountExpense())));
        frozenText.setText(Html.fromHtml(formatMoney("¥",wallet.getCountForzen())));
    }

    /**
     * Float.toString keeps the short decimal form, so 0.1f becomes 0.1 and not the float's long
     * binary expansion. HALF_UP to two places turns 2.345 into 2.35. For example, 12.5f gives
     * "12.50", which splits into "12" and "50": a small ¥, then 12 doubly enlarged, then a small
     * ".50".
     */
    private String formatMoney(String sign, float money) {
        String moneyStr = new java.math.BigDecimal(Float.toString(money)).setScale(2, java.math.BigDecimal.ROUND_HALF_UP).toPlainString();
        String[] split = moneyStr.split("[.]");
        if(split.length>1){
            if(split[1].length()==1){
                //不足位数用 0 补足
                moneyStr = "<small>" + sign + "</small><big><big>" + split[0] + "</big></big><small>." + split[1] + "</small><small>0</small>";
            }else{
                moneyStr = "<small>" + sign + "</small><big><big>" + split[0] + "</big></big><small>." + split[1] + "</small>";
            }
        }else
        {
            moneyStr = "<small>" + sign + "</small><big><big>" + money + "</big></big><small>.00</small>";
        }


        return moneyStr;
    }
}
