package com.yw01.lovefree.crosslineshopping.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.yw01.lovefree.ui.ActivityPersonAuth;

class AuthDialogListener implements DialogInterface.OnClickListener {
    final FragmentMakeOrder makeOrder;

    AuthDialogListener(FragmentMakeOrder makeOrder) {
        this.makeOrder = makeOrder;
    }

    /**
     * The positive button (认证) opens the personal authentication form; the negative one only
     * closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            makeOrder.startActivity(new Intent(makeOrder.getActivity(), ActivityPersonAuth.class));
        }
    }
}
