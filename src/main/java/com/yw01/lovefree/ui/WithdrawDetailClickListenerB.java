/*
 * Extends Butter Knife's DebouncingOnClickListener, which drops rapid repeat clicks, and hands
 * each click that passes to the detail fragment's onClickByButtonKnife with the clicked view.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WithdrawDetailClickListenerB extends DebouncingOnClickListener {

    final FragmentWithdrawDetail2_ViewBinder binder;
    final FragmentWithdrawDetail2 detailFragment;

    WithdrawDetailClickListenerB(FragmentWithdrawDetail2_ViewBinder fragmentWithdrawDetail2$$ViewBinder, FragmentWithdrawDetail2 fragmentWithdrawDetail2) {
        binder = fragmentWithdrawDetail2$$ViewBinder;
        detailFragment = fragmentWithdrawDetail2;
    }

    @Override
    public void doClick(View view) {
        detailFragment.onClickByButtonKnife(view);
    }

}
