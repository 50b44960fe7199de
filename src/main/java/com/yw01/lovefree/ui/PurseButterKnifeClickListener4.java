/*
 * Forwards a click to the purse fragment's shared onClickByButterKnife handler. ButterKnife's
 * DebouncingOnClickListener calls doClick only for the first click until the main thread runs
 * again, so a double tap acts once.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/* package */class PurseButterKnifeClickListener4 extends DebouncingOnClickListener {
    final FragmentPurseUnbinder binder;
    final FragmentPurse fragment;

    PurseButterKnifeClickListener4(FragmentPurseUnbinder binder, FragmentPurse fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickByButterKnife(view);
    }

}
