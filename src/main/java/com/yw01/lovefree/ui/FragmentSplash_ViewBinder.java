/*
 * Supplies ButterKnife's binding for FragmentSplash: bind wraps the target, finder and source in a
 * new FragmentSplash_ViewBinding and returns it as the Unbinder.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentSplash_ViewBinder implements ViewBinder<FragmentSplash> {
  @Override
  public Unbinder bind(Finder finder, FragmentSplash target, Object source) {
    return new FragmentSplash_ViewBinding<>(target, finder, source);
  }
}
