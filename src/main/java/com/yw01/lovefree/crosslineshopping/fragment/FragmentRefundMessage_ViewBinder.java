/*
 * Butter Knife binder that builds a FragmentRefundMessage_ViewBinding for the given target, finder
 * and source, returned as its Unbinder.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentRefundMessage_ViewBinder implements ViewBinder<FragmentRefundMessage> {
  @Override public Unbinder bind(final Finder finder, final FragmentRefundMessage target, Object source) {
    return new FragmentRefundMessage_ViewBinding<>(target, finder, source);
  }
}
