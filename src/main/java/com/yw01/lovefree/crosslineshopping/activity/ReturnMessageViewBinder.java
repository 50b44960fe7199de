package com.yw01.lovefree.crosslineshopping.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of ActivityReturnMessage by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class ReturnMessageViewBinder<T extends ActivityReturnMessage> implements Unbinder {
  protected T target;

  public ReturnMessageViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;

    this.target = null;
  }
}
