/*
 * ButterKnife binder for FragmentPurse2: bind returns a new FragmentPurse2Unbinder built from
 * target, finder and source.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPurse2_ViewBinder implements ViewBinder<FragmentPurse2> {
  @Override public Unbinder bind(Finder finder, FragmentPurse2 target, Object source) {
    return new FragmentPurse2Unbinder<>(target, finder, source);
  }
}
