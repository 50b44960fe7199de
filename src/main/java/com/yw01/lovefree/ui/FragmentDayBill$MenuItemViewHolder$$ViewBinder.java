package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw01.lovefree.R;

/**
 * Every row inflated for DayBillTypeAdapter must contain all four ids, or bind throws when the
 * holder is created in getView. The holder's fields are assigned here in this order.
 */
public class FragmentDayBill$MenuItemViewHolder$$ViewBinder<T extends FragmentDayBill.MenuItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemContainer, "field 'itemContainer'");
    target.itemContainer = finder.castView(view, R.id.itemContainer, "field 'itemContainer'");
    view = finder.findRequiredView(source, R.id.iconItemViewContainer, "field 'iconItemViewContainer'");
    target.iconItemViewContainer = finder.castView(view, R.id.iconItemViewContainer, "field 'iconItemViewContainer'");
    view = finder.findRequiredView(source, R.id.textItemViewContainer, "field 'textItemViewContainer'");
    target.textItemViewContainer = finder.castView(view, R.id.textItemViewContainer, "field 'textItemViewContainer'");
    view = finder.findRequiredView(source, R.id.textItemViewView, "field 'textItemViewView'");
    target.textItemViewView = finder.castView(view, R.id.textItemViewView, "field 'textItemViewView'");
  }

  /**
   * Clears the holder's references only; the row views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.itemContainer = null;
    target.iconItemViewContainer = null;
    target.textItemViewContainer = null;
    target.textItemViewView = null;
  }
}
