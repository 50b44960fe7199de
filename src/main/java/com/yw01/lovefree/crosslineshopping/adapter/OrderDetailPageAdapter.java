/*
 * Builds a two-page order pager. Position 0 is a detail fragment and every other position is a
 * status fragment. getItem creates each fragment fresh from the stored order id. The title list is
 * filled in every constructor and decides getCount. The id comes from the constructor or from
 * setOrder. FragmentPagerAdapter only calls getItem for pages it has not created yet, so the id
 * must be set before the pager first shows them.
 */
package com.yw01.lovefree.crosslineshopping.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderView;
import com.yw01.lovefree.crosslineshopping.fragment.FragmentOrderDetail;
import com.yw01.lovefree.crosslineshopping.fragment.FragmentOrderStatus;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPageAdapter extends FragmentPagerAdapter{

    private HtOrderView order;
    private List<String> titles;
    /**
     * Stays 0 when the FragmentManager-only constructor is used and setOrder is never called.
     */
    private long orderId;

    public OrderDetailPageAdapter(FragmentManager fm) {
        super(fm);
        initTitles();
    }

    public OrderDetailPageAdapter(FragmentManager fm, HtOrderView order) {
        super(fm);
        initTitles();
        this.order = order;
        // The id is copied out here, so a later change to the order object does not reach getItem.
        this.orderId = order.getDmId();
    }

    public OrderDetailPageAdapter(FragmentManager fm, long orderId) {
        super(fm);
        initTitles();
        this.orderId = orderId;
    }

    public void setOrder(HtOrderView order) {
        this.order = order;
        this.orderId = order.getDmId();
    }

    private void initTitles() {
        titles = new ArrayList<>();
        titles.add("订单详情");
        titles.add("订单状态");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle data = new Bundle();
        // The detail page reads the id from its arguments under this key.
        data.putLong("order_id_key", orderId);
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FragmentOrderDetail();
                fragment.setArguments(data);
                break;
            // Covers position 1 and any higher position, so only position 0 ever gets a detail
            // page.
            default:
                fragment = new FragmentOrderStatus();
                ((FragmentOrderStatus) fragment).setOrderId(orderId + "");
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
