/*
 * Butter Knife binder for FragmentPOSPayCheck: bind passes the target, finder and source to a new
 * FragmentPOSPayCheckUnbinder and returns it.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPOSPayCheck_ViewBinder implements ViewBinder<FragmentPOSPayCheck> {
  @Override public Unbinder bind(Finder finder, FragmentPOSPayCheck target, Object source) {
    return new FragmentPOSPayCheckUnbinder<>(target, finder, source);
  }
}
