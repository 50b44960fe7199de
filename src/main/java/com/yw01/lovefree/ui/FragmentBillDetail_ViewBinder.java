/*
 * Provides the ButterKnife view binder for FragmentBillDetail; bind passes target, finder and
 * source into a new FragmentBillDetailUnbinder.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentBillDetail_ViewBinder implements ViewBinder<FragmentBillDetail> {
    @Override public Unbinder bind(Finder finder, FragmentBillDetail target, Object source) {
        return new FragmentBillDetailUnbinder<>(target, finder, source);
    }
}
