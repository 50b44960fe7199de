package com.yw01.lovefree.crosslineshopping.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of FragmentOrderStatus by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class OrderStatusUnbinder<T extends FragmentOrderStatus> implements Unbinder {
  protected T target;

  public OrderStatusUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mOrderStatusList = finder.findRequiredViewAsType(source, R.id.rv_order_status, "field 'mOrderStatusList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderStatusList = null;

    this.target = null;
  }
}
