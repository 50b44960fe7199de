/*
 * Binds a menu item view holder's image and text views by id, and clears them again on unbind,
 * which throws if called twice.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of MenuItemViewHolder by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class MenuItemViewHolderUnbinder<T extends FragmentPurse2.MenuItemViewHolder> implements Unbinder {
  protected T target;

  /**
   * Either lookup throws if its id is missing from source or the view has the wrong type.
   */
  public MenuItemViewHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.imageView = finder.findRequiredViewAsType(source, R.id.iconItemViewView, "field 'imageView'", ImageView.class);
    target.textView = finder.findRequiredViewAsType(source, R.id.textItemViewView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.textView = null;

    this.target = null;
  }
}
