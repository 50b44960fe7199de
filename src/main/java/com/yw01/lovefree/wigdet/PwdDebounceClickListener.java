/*
 * Forwards each click to the payment-password dialog's onClickByButterknife, using Butter Knife's
 * debouncing base class, which ignores further clicks until the main thread re-enables them.
 */
package com.yw01.lovefree.wigdet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PwdDebounceClickListener extends DebouncingOnClickListener {
    final DialogInputPaymentPwd_ViewBinding binder;
    final DialogInputPaymentPwd target;

    PwdDebounceClickListener(DialogInputPaymentPwd_ViewBinding binder, DialogInputPaymentPwd target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // Butter Knife calls doClick only for a click that passes its debounce check, so rapid
        // double taps reach the dialog once.
        target.onClickByButterknife(view);
    }
}
