package com.yw01.lovefree.crosslineshopping.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.crosslineshopping.activity.ActivityOrdersList;
import com.yw01.lovefree.crosslineshopping.view.OrdersRecyclerView;

import java.util.List;

/**
 * Pages of the HaiTao order list, one per title: pending payment (status 1), to ship (5), to
 * receive (4), finished (0) and all (no status filter). Each page is an order list that loads its
 * first page when created.
 */
public class OrdersPagerAdapter extends PagerAdapter {
    private static final Integer[] STATUSES = {1, 5, 4, 0, null};

    private final ActivityOrdersList activity;
    private final List<String> titles;

    public OrdersPagerAdapter(ActivityOrdersList activity, List<String> titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OrdersRecyclerView ordersView = new OrdersRecyclerView(activity);
        ordersView.setStatus(position < STATUSES.length ? STATUSES[position] : null);
        container.addView(ordersView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ordersView.getOrders();
        return ordersView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
