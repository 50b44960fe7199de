/*
 * Positive-button handler for the pay alert dialog.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.wigdet.ConfirmDialog;

class PaymentModeConfirmListener implements ConfirmDialog.ConfirmPositiveListener {

    final FragmentPaymentMode2 fragment;
    final int option;

    PaymentModeConfirmListener(FragmentPaymentMode2 fragment, int option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public void onPositiveButtonClick() {
        // Option 0 pays directly by the chosen mode, and option 1 first asks for the payment
        // password. Other values do nothing.
        switch (option) {
            case 0:
                fragment.payByMode();
                break;
            case 1:
                fragment.showPaymentPwdInput();
                break;
            default:
                break;
        }
        // The dialog is dismissed after every click, whatever the option.
        fragment.payAlertDialog.dismiss();
    }
}
