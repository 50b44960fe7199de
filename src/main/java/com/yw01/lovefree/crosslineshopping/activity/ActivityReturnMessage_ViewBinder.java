/*
 * Butter Knife binder for ActivityReturnMessage: bind builds a ReturnMessageViewBinder from
 * target, finder and source and returns it as the Unbinder.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ActivityReturnMessage_ViewBinder
    implements ViewBinder<ActivityReturnMessage> {
  @Override
  public Unbinder bind(Finder finder, ActivityReturnMessage target, Object source) {
    return new ReturnMessageViewBinder<>(target, finder, source);
  }
}
