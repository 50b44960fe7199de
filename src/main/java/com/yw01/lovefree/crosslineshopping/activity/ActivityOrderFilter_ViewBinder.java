/*
 * Butter Knife binder for ActivityOrderFilter: bind builds an OrderFilterViewBinder from target,
 * finder and source and returns it as the Unbinder.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ActivityOrderFilter_ViewBinder
    implements ViewBinder<ActivityOrderFilter> {
  @Override
  public Unbinder bind(Finder finder, ActivityOrderFilter target, Object source) {
    return new OrderFilterViewBinder<>(target, finder, source);
  }
}
