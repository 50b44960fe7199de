/*
 * Click handler for the withdraw password dialog's close icon; each click dismisses that dialog.
 */
package com.yw01.lovefree.wigdet;

import android.view.View;

class WithdrawCloseClickListener implements View.OnClickListener {
    final WithdrawPwdDialog dialog;

    WithdrawCloseClickListener(WithdrawPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
