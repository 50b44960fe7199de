/*
 * Forwards each checked-state change to the withdraw fragment's onCheckedChanged along with the
 * button, so the fragment can tell which button changed.
 */
package com.yw01.lovefree.ui;

import android.widget.CompoundButton;

class WithdrawCheckedListenerC implements CompoundButton.OnCheckedChangeListener {

    /**
     * The binder is stored with the fragment, but only the fragment is called.
     */
    final FragmentWithdraw2_ViewBinder binder;
    final FragmentWithdraw2 withdrawFragment;

    WithdrawCheckedListenerC(FragmentWithdraw2_ViewBinder fragmentWithdraw2$$ViewBinder, FragmentWithdraw2 fragmentWithdraw2) {
        binder = fragmentWithdraw2$$ViewBinder;
        withdrawFragment = fragmentWithdraw2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        withdrawFragment.onCheckedChanged(buttonView, isChecked);
    }
}
