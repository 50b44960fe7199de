/*
 * Negative-button handler that closes the payment fragment's pay alert dialog.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.wigdet.ConfirmDialog;

class PaymentModeCancelListener implements ConfirmDialog.ConfirmNegativeListener {

    final FragmentPaymentMode2 fragment;

    PaymentModeCancelListener(FragmentPaymentMode2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void oNegativeButtonClick() {
        fragment.payAlertDialog.dismiss();
    }
}
