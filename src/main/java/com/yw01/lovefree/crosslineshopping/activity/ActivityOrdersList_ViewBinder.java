/*
 * Butter Knife binder for ActivityOrdersList: bind builds an OrdersListViewBinder from target,
 * finder and source and returns it as the Unbinder.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ActivityOrdersList_ViewBinder
    implements ViewBinder<ActivityOrdersList> {
  @Override
  public Unbinder bind(Finder finder, ActivityOrdersList target, Object source) {
    return new OrdersListViewBinder<>(target, finder, source);
  }
}
