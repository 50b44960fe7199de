package com.yw01.lovefree.activity.ht;

import android.support.v4.app.Fragment;

import com.yw01.lovefree.activity.FragmentActivityBase;

/**
 * Host of the HaiTao cart and order screens: the fragment stack of FragmentActivityBase, started
 * with showFragment.
 */
public abstract class HaiTaoBaseActivity extends FragmentActivityBase {

    /** Shows the screen's first fragment. */
    public void showFragment(Class<? extends Fragment> fragmentClass) {
        push(fragmentClass, null);
    }
}
