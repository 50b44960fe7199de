/*
 * Reacts to the two-button dialog on the bank card screen. The dialog is dismissed first in every
 * case. Positive then shows loading and ensures the content container, and negative finishes the
 * activity.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

class BankCardDialogListener2 implements DialogInterface.OnClickListener {
    private final ActivityBankCard card;

    BankCardDialogListener2(ActivityBankCard card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                card.showLoading();
                card.ensureContentContainer();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                card.finish();
                break;
            default:
                break;
        }
    }
}
