/*
 * Sends the order payment once the user enters a payment password.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.wigdet.DialogInputPaymentPwd;

class PaymentPasswordConfirmListener implements DialogInputPaymentPwd.OnPositiveButtonClickListener {

    final FragmentPaymentMode2 fragment;

    PaymentPasswordConfirmListener(FragmentPaymentMode2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveButtonClick(String paymentPwd, int payAmountOption) {
        fragment.showDialogWithTitle("支付中...");
        // The payment dialog is left open here. The fragment gets the response and the static
        // orderId identifies the order.
        HttpUtils.getHttpUtils().orderPayment(fragment.className, FragmentPaymentMode2.orderId, payAmountOption, paymentPwd, fragment);
    }
}
