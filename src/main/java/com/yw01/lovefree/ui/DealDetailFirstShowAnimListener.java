/*
 * Sets the deal-detail fragment's set-shipping-address container to VISIBLE when the animation
 * this listener is attached to ends, leaving it in its final shown state.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.view.animation.Animation;

import com.yw01.lovefree.model.SimpleAnimationListener;

class DealDetailFirstShowAnimListener extends SimpleAnimationListener {
    final FragmentPersonDealDetail detailFragment;

    DealDetailFirstShowAnimListener(FragmentPersonDealDetail detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        detailFragment.setShippingAddressContainer.setVisibility(View.VISIBLE);
    }

}
