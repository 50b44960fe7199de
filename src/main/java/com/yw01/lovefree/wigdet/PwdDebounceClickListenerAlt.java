/*
 * Forwards each click to the payment-password dialog's onClickByButterknife, using Butter Knife's
 * debouncing base class, which ignores further clicks until the main thread re-enables them.
 */
package com.yw01.lovefree.wigdet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PwdDebounceClickListenerAlt extends DebouncingOnClickListener {
    final DialogInputPaymentPwd_ViewBinding binder;
    final DialogInputPaymentPwd target;

    PwdDebounceClickListenerAlt(DialogInputPaymentPwd_ViewBinding binder, DialogInputPaymentPwd target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // Called only for clicks that get past the debounce, so a burst of taps produces one call
        // to the dialog.
        target.onClickByButterknife(view);
    }
}
