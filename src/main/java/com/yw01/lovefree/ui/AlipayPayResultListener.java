package com.yw01.lovefree.ui;

import android.os.Message;

import com.yw01.lovefree.thirdparty.alipay.AlipayHelper;

class AlipayPayResultListener implements AlipayHelper.PayResultListener {

    final FragmentPaymentMode2 fragment;

    AlipayPayResultListener(FragmentPaymentMode2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlipayPayResultListener(boolean paySuccess, String memo) {
        // On success, checkPayStatus(1) is posted to paymentHandler. On failure, a message with what =
        // 1 carrying the memo is sent to the same handler.
        if (paySuccess) {
            fragment.paymentHandler.post(new PaymentSuccessRunnable(this));
        } else {
            Message message = new Message();
            message.what = 1;
            message.obj = memo;
            fragment.paymentHandler.sendMessage(message);
        }
    }
}
