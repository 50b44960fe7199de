/*
 * ButterKnife binder for FragmentPurse: bind returns a new FragmentPurseUnbinder built from
 * target, finder and source.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPurse_ViewBinder implements ViewBinder<FragmentPurse> {
  @Override public Unbinder bind(Finder finder, FragmentPurse target, Object source) {
    return new FragmentPurseUnbinder<>(target, finder, source);
  }
}
