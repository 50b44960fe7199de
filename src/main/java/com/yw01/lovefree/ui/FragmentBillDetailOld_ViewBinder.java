/*
 * Provides the ButterKnife view binder for FragmentBillDetailOld, whose bind hands target, finder
 * and source to a new FragmentBillDetailOldUnbinder.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentBillDetailOld_ViewBinder implements ViewBinder<FragmentBillDetailOld> {
    @Override public Unbinder bind(Finder finder, FragmentBillDetailOld target, Object source) {
        return new FragmentBillDetailOldUnbinder<>(target, finder, source);
    }
}
