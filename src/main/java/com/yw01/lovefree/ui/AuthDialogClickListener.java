package com.yw01.lovefree.ui;

import android.content.DialogInterface;
import android.content.Intent;

class AuthDialogClickListener implements DialogInterface.OnClickListener {
    final FragmentPurse2 purse;

    AuthDialogClickListener(FragmentPurse2 purse) {
        this.purse = purse;
    }

    /**
     * The positive button (认证) opens the personal authentication form; the negative one only
     * closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            purse.activity.startActivity(new Intent(purse.activity, ActivityPersonAuth.class));
        }
    }
}
