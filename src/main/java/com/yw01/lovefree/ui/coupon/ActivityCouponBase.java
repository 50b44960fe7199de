/*
 * Base activity for coupon screens that hides the toolbar divider after the base creation has run.
 */
package com.yw01.lovefree.ui.coupon;

import android.os.Bundle;

import com.yw01.lovefree.ui.ActivityBase;

public class ActivityCouponBase extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarDividerVisibility(false);
    }
}
