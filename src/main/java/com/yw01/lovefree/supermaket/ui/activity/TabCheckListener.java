/*
 * Switches ActivitySuperMarket's pages from its RadioGroup and keeps each page in that activity's
 * fields, so a later check reuses the same instance. mainFragment is never created here, so the
 * activity must set it before the first tab is checked.
 */
package com.yw01.lovefree.supermaket.ui.activity;

import android.widget.RadioGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.supermaket.ui.fragment.FragmentSuperCart;
import com.yw01.lovefree.supermaket.ui.fragment.FragmentSuperCategory;
import com.yw01.lovefree.supermaket.ui.fragment.FragmentSuperOrder;
import com.yw01.lovefree.ui.FragmentBase;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ActivitySuperMarket activity;

    TabCheckListener(ActivitySuperMarket activity) {
        this.activity = activity;
    }

    /**
     * The tabs are, in order, home (radio_main), category, order and cart. Each tab shows its page
     * in activityMainContainer; a page is created and added the first time its tab is checked,
     * and only shown again after that.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The case comes from the checked button's position among the group's children, not from
        // its id. Reordering or inserting children in the layout changes which page each button
        // opens. A checkedId that matches no child gives index -1, which matches no case.
        switch (group.indexOfChild(group.findViewById(checkedId))) {
            case 0:
                show(activity.mainFragment);
                break;
            case 1:
                if (activity.categoryFragment == null) {
                    activity.categoryFragment = new FragmentSuperCategory();
                    // A fragment just created here goes through addFragment into
                    // activityMainContainer; showFragment is used only for one made earlier.
                    activity.addFragment(activity.categoryFragment, R.id.activityMainContainer);
                } else {
                    show(activity.categoryFragment);
                }
                break;
            case 2:
                if (activity.orderFragment == null) {
                    activity.orderFragment = new FragmentSuperOrder();
                    activity.addFragment(activity.orderFragment, R.id.activityMainContainer);
                } else {
                    show(activity.orderFragment);
                }
                break;
            case 3:
                if (activity.cartFragment == null) {
                    activity.cartFragment = new FragmentSuperCart();
                    activity.addFragment(activity.cartFragment, R.id.activityMainContainer);
                } else {
                    show(activity.cartFragment);
                }
                break;
        }
    }

    private void show(FragmentBase fragment) {
        activity.showFragment(fragment);
    }
}
