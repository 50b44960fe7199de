package com.yw01.lovefree.ui;

/**
 * Posted to paymentHandler after an Alipay success; it calls payFinish(1).
 */
class PaymentSuccessRunnable implements Runnable {

    final AlipayPayResultListener listener;

    PaymentSuccessRunnable(AlipayPayResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.payFinish(1);
    }
}
