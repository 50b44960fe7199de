/*
 * Butter Knife binder that builds a FragmentShoppingCart_ViewBinding for the given target, finder
 * and source, returned as its Unbinder.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentShoppingCart_ViewBinder implements ViewBinder<FragmentShoppingCart> {
  @Override public Unbinder bind(final Finder finder, final FragmentShoppingCart target, Object source) {
    return new FragmentShoppingCart_ViewBinding<>(target, finder, source);
  }
}
