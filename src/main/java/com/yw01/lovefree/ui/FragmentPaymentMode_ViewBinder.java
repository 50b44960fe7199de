/*
 * Butter Knife binder for FragmentPaymentMode: bind passes the target, finder and source to a new
 * FragmentPaymentModeUnbinder and returns it.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPaymentMode_ViewBinder implements ViewBinder<FragmentPaymentMode> {
  @Override public Unbinder bind(Finder finder, FragmentPaymentMode target, Object source) {
    return new FragmentPaymentModeUnbinder<>(target, finder, source);
  }
}
