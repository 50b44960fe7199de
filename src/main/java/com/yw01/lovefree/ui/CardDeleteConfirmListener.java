/*
 * Handles both buttons of the card-deletion dialog. Any button dismisses it; only the positive one
 * saves the fragment's view state and asks HttpUtils to delete the shown card, with the fragment
 * receiving the result.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import com.yw01.lovefree.http.HttpUtils;

class CardDeleteConfirmListener implements DialogInterface.OnClickListener{
    final CardLongClickListener longClickListener;

    CardDeleteConfirmListener(CardLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (DialogInterface.BUTTON_POSITIVE == which) {
            longClickListener.fragment.saveViewState();
            // The card id is turned into a string by concatenation, and the request is tagged with
            // this listener's simple class name.
            HttpUtils.getHttpUtils().deleteCreditCard(getClass().getSimpleName(), "" + longClickListener.fragment.creditCard.getDmId(), longClickListener.fragment);
        }
    }
}
