/*
 * ButterKnife binder that answers a bind request for this fragment by creating its generated view
 * binding from the given target, finder and source.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPersonScanIdCardAuth_ViewBinder implements ViewBinder<FragmentPersonScanIdCardAuth> {
  @Override
  public Unbinder bind(Finder finder, FragmentPersonScanIdCardAuth target, Object source) {
    return new FragmentPersonScanIdCardAuth_ViewBinding<>(target, finder, source);
  }
}
