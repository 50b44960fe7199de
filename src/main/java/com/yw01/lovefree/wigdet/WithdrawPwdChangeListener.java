/*
 * Passes a completed password from the withdraw dialog's grid to its InputDoneListener; earlier
 * changes are ignored, and with no listener the entry is dropped.
 */
package com.yw01.lovefree.wigdet;

import com.yw01.lovefree.wigdet.payment.GridPasswordView;

class WithdrawPwdChangeListener implements GridPasswordView.OnPasswordChangedListener {
    final WithdrawPwdDialog dialog;

    WithdrawPwdChangeListener(WithdrawPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(String str) {
    }

    @Override
    public void onMaxLength(String psd) {
        if (dialog.inputListener != null) {
            dialog.inputListener.inputDone(psd);
        }
    }
}
