/*
 * Sets the deal-detail fragment's set-shipping-address container to GONE when its animation ends,
 * so the container stays visible for the whole hide animation and only then leaves the layout.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.view.animation.Animation;

import com.yw01.lovefree.model.SimpleAnimationListener;

class DealDetailFirstHideAnimListener extends SimpleAnimationListener {
    final FragmentPersonDealDetail detailFragment;

    DealDetailFirstHideAnimListener(FragmentPersonDealDetail detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        detailFragment.setShippingAddressContainer.setVisibility(View.GONE);
    }

}
