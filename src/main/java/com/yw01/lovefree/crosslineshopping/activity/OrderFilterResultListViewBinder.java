package com.yw01.lovefree.crosslineshopping.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of ActivityOrderFilterResultList by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class OrderFilterResultListViewBinder<T extends ActivityOrderFilterResultList> implements Unbinder {
  protected T target;

  public OrderFilterResultListViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_container = null;

    this.target = null;
  }
}
