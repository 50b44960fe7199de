/*
 * Watches the payment-password grid: each change enables or disables the dialog's confirm button
 * and sets its colour, and a full entry stores the digits in the dialog's inputPassword.
 */
package com.yw01.lovefree.wigdet;

import android.graphics.Color;

import com.yw01.lovefree.R;
import com.yw01.lovefree.wigdet.payment.GridPasswordView;

class PwdPasswordChangeListener implements GridPasswordView.OnPasswordChangedListener {
    final DialogInputPaymentPwd target;

    PwdPasswordChangeListener(DialogInputPaymentPwd target) {
        this.target = target;
    }

    // The confirm button is enabled only once all six digits are entered.
    @Override
    public void onChanged(String psd) {
        if (psd.length() != 6) {
            target.btnPositive.setEnabled(false);
            target.btnPositive.setTextColor(Color.GRAY);
            return;
        }
        target.btnPositive.setEnabled(true);
        // The white resource colour marks the enabled state, while gray marks the disabled one.
        target.btnPositive.setTextColor(target.context.getResources().getColor(R.color.white));
    }

    @Override
    public void onMaxLength(String psd) {
        // Saves the completed entry for the dialog to read when the user confirms.
        target.inputPassword = psd;
    }
}
