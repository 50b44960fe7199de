/*
 * A Butter Knife binder for DialogInputPaymentPwd: bind builds a DialogInputPaymentPwd_ViewBinding
 * from the target, finder and source, and returns it as the Unbinder.
 */
package com.yw01.lovefree.wigdet;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DialogInputPaymentPwd_ViewBinder implements ViewBinder<com.yw01.lovefree.wigdet.DialogInputPaymentPwd> {
  @Override
  public Unbinder bind(Finder finder, com.yw01.lovefree.wigdet.DialogInputPaymentPwd target, Object source) {
    return new com.yw01.lovefree.wigdet.DialogInputPaymentPwd_ViewBinding<>(target, finder, source);
  }
}
