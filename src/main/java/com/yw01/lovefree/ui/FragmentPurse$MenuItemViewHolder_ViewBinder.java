/*
 * Fills the icon and text fields of a purse menu row holder from its views by id, and returns an
 * unbinder that clears both fields again.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yw01.lovefree.R;

public class FragmentPurse$MenuItemViewHolder_ViewBinder<T extends com.yw01.lovefree.ui.FragmentPurse.MenuItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    View view;
    // A required lookup: a missing view stops binding with an error naming the field.
    view = finder.findRequiredView(source, R.id.iconItemViewView, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.iconItemViewView, "field 'imageView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.textItemViewView, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.textItemViewView, "field 'textView'", TextView.class);
    return new Unbinder() {
      @Override
      public void unbind() {
        FragmentPurse$MenuItemViewHolder_ViewBinder.this.unbind(target);
      }
    };
  }

  /**
   * Nulls both fields so the holder lets go of its views; a repeated call does the same with no
   * check.
   */
  public void unbind(T target) {
    target.imageView = null;
    target.textView = null;
  }
}
