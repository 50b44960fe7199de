/*
 * Provides the ButterKnife view binder for FragmentDayBill; bind passes target, finder and source
 * into a new FragmentDayBillUnbinder.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentDayBill_ViewBinder implements ViewBinder<FragmentDayBill> {
    @Override public Unbinder bind(Finder finder, FragmentDayBill target, Object source) {
        return new FragmentDayBillUnbinder<>(target, finder, source);
    }
}
