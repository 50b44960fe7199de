/*
 * Extends Butter Knife's DebouncingOnClickListener, which drops rapid repeat clicks, and hands
 * each click that passes to the withdraw fragment's onClickByButterKnife with the clicked view.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WithdrawClickListenerA extends DebouncingOnClickListener {

    final FragmentWithdraw2_ViewBinder binder;
    final FragmentWithdraw2 withdrawFragment;

    WithdrawClickListenerA(FragmentWithdraw2_ViewBinder fragmentWithdraw2$$ViewBinder, FragmentWithdraw2 fragmentWithdraw2) {
        binder = fragmentWithdraw2$$ViewBinder;
        withdrawFragment = fragmentWithdraw2;
    }

    @Override
    public void doClick(View view) {
        withdrawFragment.onClickByButterKnife(view);
    }
}
