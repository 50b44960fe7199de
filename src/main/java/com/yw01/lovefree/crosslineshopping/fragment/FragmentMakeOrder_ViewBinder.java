/*
 * ButterKnife view binder for FragmentMakeOrder. bind returns a new FragmentMakeOrderUnbinder
 * built from the target, the finder and the source.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMakeOrder_ViewBinder implements ViewBinder<FragmentMakeOrder> {
  @Override public Unbinder bind(Finder finder, FragmentMakeOrder target, Object source) {
    return new FragmentMakeOrderUnbinder<>(target, finder, source);
  }
}
