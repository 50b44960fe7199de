/*
 * Negative-button handler that closes the payment-password input dialog.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.wigdet.DialogInputPaymentPwd;

class PaymentPasswordCancelListener implements DialogInputPaymentPwd.OnNegativeButtonClickListener {

    final FragmentPaymentMode2 fragment;

    PaymentPasswordCancelListener(FragmentPaymentMode2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void oNegativeButtonClick() {
        // No payment request is made on this path.
        fragment.paymentPwdDialog.dismiss();
    }
}
