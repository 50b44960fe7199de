/*
 * ButterKnife view binder for OneKeyDeleteEditView; bind returns a new
 * OneKeyDeleteEditView_ViewBinding built from the target, finder and source, which serves as the
 * Unbinder.
 */
package com.yw01.lovefree.ui.customeview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneKeyDeleteEditView_ViewBinder implements ViewBinder<OneKeyDeleteEditView> {
  @Override
  public Unbinder bind(Finder finder, OneKeyDeleteEditView target, Object source) {
    return new OneKeyDeleteEditView_ViewBinding<>(target, finder, source);
  }
}
