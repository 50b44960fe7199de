/*
 * Butter Knife binder for ActivityOrderDetail: bind creates an OrderDetailViewBinder from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ActivityOrderDetail_ViewBinder
    implements ViewBinder<ActivityOrderDetail> {
  @Override
  public Unbinder bind(Finder finder, ActivityOrderDetail target, Object source) {
    return new OrderDetailViewBinder<>(target, finder, source);
  }
}
