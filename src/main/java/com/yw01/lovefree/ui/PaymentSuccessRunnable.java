package com.yw01.lovefree.ui;

/**
 * Posted to paymentHandler after an Alipay success; it checks the Alipay (1) pay status.
 */
class PaymentSuccessRunnable implements Runnable {

    final AlipayPayResultListener listener;

    PaymentSuccessRunnable(AlipayPayResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.checkPayStatus(1);
    }
}
