package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yw01.lovefree.R;

/**
 * Every row inflated for DayBillTypeAdapter must contain all four ids, or bind throws when the
 * holder is created in getView. The holder's fields are assigned here in this order.
 */
public class FragmentDayBill$MenuItemViewHolder_ViewBinder<T extends FragmentDayBill.MenuItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemContainer, "field 'itemContainer'");
    target.itemContainer = finder.castView(view, R.id.itemContainer, "field 'itemContainer'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iconItemViewContainer, "field 'iconItemViewContainer'");
    target.iconItemViewContainer = finder.castView(view, R.id.iconItemViewContainer, "field 'iconItemViewContainer'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.textItemViewContainer, "field 'textItemViewContainer'");
    target.textItemViewContainer = finder.castView(view, R.id.textItemViewContainer, "field 'textItemViewContainer'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.textItemViewView, "field 'textItemViewView'");
    target.textItemViewView = finder.castView(view, R.id.textItemViewView, "field 'textItemViewView'", TextView.class);
    return new Unbinder() {
      @Override
      public void unbind() {
        FragmentDayBill$MenuItemViewHolder_ViewBinder.this.unbind(target);
      }
    };
  }

  /**
   * Clears the holder's references only; the row views themselves are left as they are.
   */
  public void unbind(T target) {
    target.itemContainer = null;
    target.iconItemViewContainer = null;
    target.textItemViewContainer = null;
    target.textItemViewView = null;
  }
}
