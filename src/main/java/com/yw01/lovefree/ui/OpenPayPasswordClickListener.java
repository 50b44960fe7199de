/*
 * Click handler for the dialog shown when no pay password is set.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.view.View;

class OpenPayPasswordClickListener implements View.OnClickListener {

    final FragmentPaymentMode2 fragment;

    OpenPayPasswordClickListener(FragmentPaymentMode2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // It opens the pay-password screen from the fragment and then closes that dialog.
        Intent intent = new Intent(fragment.activity, ActivityPayPassword.class);
        fragment.startActivity(intent);
        fragment.noPayPwdDialog.dismiss();
    }
}
