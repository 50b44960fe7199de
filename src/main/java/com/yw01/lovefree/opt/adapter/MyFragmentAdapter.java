/*
 * Pager adapter serving fragments from a caller-supplied list, held by reference in a public
 * field: getItem returns the entry at the page position and getCount is the list size.
 */
package com.yw01.lovefree.opt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragements) {
        super(fm);
        this.fragments = fragements;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
}
