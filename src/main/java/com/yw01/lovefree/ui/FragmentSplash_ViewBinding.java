package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * FragmentSplash binds no views; this only keeps the target until unbind.
 */
public class FragmentSplash_ViewBinding<T extends FragmentSplash> implements Unbinder {
  protected T target;

  public FragmentSplash_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
