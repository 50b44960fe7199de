package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw01.lovefree.R;

/**
 * Binds the popup row's icon and text. Both ids must exist in the row layout, or binding fails.
 */
public class FragmentPurse$MenuItemViewHolder$$ViewBinder<T extends com.yw01.lovefree.ui.FragmentPurse.MenuItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconItemViewView, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.iconItemViewView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.textItemViewView, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.textItemViewView, "field 'textView'");
  }

  /**
   * Clears both fields; the holder stays as the row's tag.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.textView = null;
  }
}
