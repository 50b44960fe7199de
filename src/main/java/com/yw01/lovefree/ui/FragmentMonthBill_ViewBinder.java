/*
 * ButterKnife view binder for FragmentMonthBill that hands target, finder and source to a new
 * MonthBillViewBinding.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMonthBill_ViewBinder implements ViewBinder<FragmentMonthBill> {
  @Override
  public Unbinder bind(final Finder finder, final FragmentMonthBill target, Object source) {
    return new MonthBillViewBinding<>(target, finder, source);
  }
}
