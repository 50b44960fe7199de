/*
 * Right-menu listener for ActivityPublishDynamicCoupon whose only action, when the right menu is
 * tapped, is to call the activity's publish method.
 */
package com.yw01.lovefree.ui.dynamic;

import com.yw01.lovefree.ui.listener.RightMenuClickListener;

class PublishCouponRightMenuListener implements RightMenuClickListener {
    private final ActivityPublishDynamicCoupon activity;

    PublishCouponRightMenuListener(ActivityPublishDynamicCoupon activity) {
        this.activity = activity;
    }

    @Override
    public void onRightMenuClick() {
        activity.publish();
    }
}
