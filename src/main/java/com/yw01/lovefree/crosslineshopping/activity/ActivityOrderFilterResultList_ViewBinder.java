/*
 * Butter Knife binder for ActivityOrderFilterResultList: bind builds an
 * OrderFilterResultListViewBinder from target, finder and source and returns it as the Unbinder.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ActivityOrderFilterResultList_ViewBinder
    implements ViewBinder<ActivityOrderFilterResultList> {
  @Override
  public Unbinder bind(Finder finder, ActivityOrderFilterResultList target, Object source) {
    return new OrderFilterResultListViewBinder<>(target, finder, source);
  }
}
