/*
 * Shows cross-border orders in five tabs and closes itself when an ActivityFinishEvent is posted.
 * onCreate binds the views and builds the tab titles, then hands them to OrdersPagerAdapter; the
 * TabLayout follows the ViewPager. Registration on the default EventBus happens in onCreate and is
 * undone in onDestroy.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.crosslineshopping.adapter.OrdersPagerAdapter;
import com.yw01.lovefree.model.eventbus.ActivityFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ActivityOrdersList extends ActivityBaseCompat {

  @BindView(R.id.tabLayout) TabLayout tabLayout;
  @BindView(R.id.viewPager) ViewPager viewPager;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.rl_container) LinearLayout rl_container;
  /**
   * Title order sets page order: to pay, to ship, to receive, finished, all.
   */
  private List<String> tabTitles;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cs_activity_orders);
    ButterKnife.bind(this);
    setTitle("海淘订单");
    // Taps on the title go to OrdersListTitleClickListener, built with this activity.
    setTitleClickListener(new OrdersListTitleClickListener(this));
    // initTabTitles must run before setupPager, because the adapter is given tabTitles, which is
    // null until then.
    initTabTitles();
    setupPager();
    // EventBus rejects a second registration of the same subscriber, so registration is checked
    // first.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  private void initTabTitles() {
    tabTitles = new ArrayList<>();
    tabTitles.add("待付款");
    tabTitles.add("待发货");
    tabTitles.add("待收货");
    tabTitles.add("已完成");
    tabTitles.add("全部");
  }

  private void setupPager() {
    OrdersPagerAdapter pagerAdapter = new OrdersPagerAdapter(this, tabTitles);
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
    // The progress bar is hidden and the content shown as soon as the adapter is set.
    progressBar.setVisibility(View.GONE);
    rl_container.setVisibility(View.VISIBLE);
  }

  @Subscribe public void onEvent(ActivityFinishEvent event) {
    finish();
  }

  /**
   * Adds nothing beyond the superclass behaviour.
   */
  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Unregistering here stops the bus from holding the destroyed activity.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
