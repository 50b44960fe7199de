/*
 * Butterknife view binder for FragmentPersonScanFaceAuth; bind returns a ViewUnbinder built from
 * the target, finder and source.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPersonScanFaceAuth_ViewBinder implements ViewBinder<FragmentPersonScanFaceAuth> {
  @Override
  public Unbinder bind(final Finder finder, final FragmentPersonScanFaceAuth target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }
}
