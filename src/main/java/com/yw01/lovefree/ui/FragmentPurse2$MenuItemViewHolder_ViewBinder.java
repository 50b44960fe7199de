/*
 * ButterKnife binder for FragmentPurse2.MenuItemViewHolder: bind wraps target, finder and source
 * in a new MenuItemViewHolderUnbinder and returns it.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPurse2$MenuItemViewHolder_ViewBinder implements ViewBinder<FragmentPurse2.MenuItemViewHolder> {
  @Override public Unbinder bind(Finder finder, FragmentPurse2.MenuItemViewHolder target, Object source) {
    return new MenuItemViewHolderUnbinder<>(target, finder, source);
  }
}
