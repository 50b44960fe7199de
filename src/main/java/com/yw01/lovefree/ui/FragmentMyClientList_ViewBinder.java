/*
 * Butter Knife binder for FragmentMyClientList: bind passes the target, finder and source to a new
 * FragmentMyClientListUnbinder and returns it.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMyClientList_ViewBinder implements ViewBinder<FragmentMyClientList> {
  @Override public Unbinder bind(Finder finder, FragmentMyClientList target, Object source) {
    return new FragmentMyClientListUnbinder<>(target, finder, source);
  }
}
