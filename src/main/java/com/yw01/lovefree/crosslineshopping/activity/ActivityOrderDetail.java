/*
 * Shows one order's details as tabbed pages. The order id is read from the intent and passed to
 * OrderDetailPageAdapter, which supplies the pages. The TabLayout takes its tabs from that adapter
 * and stays in step with the ViewPager.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.crosslineshopping.adapter.OrderDetailPageAdapter;

public class ActivityOrderDetail extends ActivityBaseCompat {
  @BindView(R.id.tabLayout) TabLayout tabLayout;
  @BindView(R.id.viewPager) ViewPager viewPager;
  @BindView(R.id.rl_container) LinearLayout rl_container;
  private long orderId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getIntent() != null) {
      // Without the extra, orderId is -1, and that value still reaches the adapter.
      orderId = getIntent().getLongExtra("order_id_key", -1L);
    }

    setContentView(R.layout.cs_activity_order_detail);
    // Binding must follow setContentView so the annotated views exist before setupTabs uses them.
    ButterKnife.bind(this);
    setTitle("交易详情");
    setupTabs();
  }

  private void setupTabs() {
    FragmentManager fragmentManager = getSupportFragmentManager();

    OrderDetailPageAdapter pageAdapter = new OrderDetailPageAdapter(fragmentManager, orderId);
    viewPager.setAdapter(pageAdapter);
    tabLayout.setTabsFromPagerAdapter(pageAdapter);
    tabLayout.setupWithViewPager(viewPager);
    // The container is made visible only after the pager and tabs are wired.
    rl_container.setVisibility(View.VISIBLE);
  }
}
