package com.yw01.lovefree.crosslineshopping.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yw01.lovefree.R;

/**
 * Binds the views of ActivityOrderDetail by id, and its listener methods where it has them;
 * unbind clears them again.
 */
public class OrderDetailViewBinder<T extends ActivityOrderDetail> implements Unbinder {
  protected T target;

  public OrderDetailViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.rl_container = null;

    this.target = null;
  }
}
