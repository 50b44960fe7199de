/*
 * Butter Knife binder for FragmentMyClient: bind passes the target, finder and source to a new
 * FragmentMyClientUnbinder and returns it.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMyClient_ViewBinder implements ViewBinder<FragmentMyClient> {
  @Override public Unbinder bind(Finder finder, FragmentMyClient target, Object source) {
    return new FragmentMyClientUnbinder<>(target, finder, source);
  }
}
