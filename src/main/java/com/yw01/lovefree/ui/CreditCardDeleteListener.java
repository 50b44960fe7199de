/*
 * Uses the same flow as CardDeleteConfirmListener but holds the fragment directly. Any button
 * dismisses the dialog; the positive one saves the fragment's view state and sends a delete
 * request for its current card, with the fragment as callback.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import com.yw01.lovefree.http.HttpUtils;

class CreditCardDeleteListener implements DialogInterface.OnClickListener {
    final FragmentCreditCardShow fragment;

    CreditCardDeleteListener(FragmentCreditCardShow fragmentCreditCardShow) {
        this.fragment = fragmentCreditCardShow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (DialogInterface.BUTTON_POSITIVE == which) {
            fragment.saveViewState();
            // The request tag is this class's simple name, which differs from the tag
            // CardDeleteConfirmListener sends.
            HttpUtils.getHttpUtils().deleteCreditCard(getClass().getSimpleName(), "" + fragment.creditCard.getDmId(), fragment);
        }
    }
}
