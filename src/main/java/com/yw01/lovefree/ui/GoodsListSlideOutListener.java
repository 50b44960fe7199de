/*
 * When a view property animation on the cart ends, resets the container's translation to 0 and
 * alpha to 1 before hiding it, so it is in its normal position when next shown, then clears
 * cartAnimating.
 */
package com.yw01.lovefree.ui;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.yw01.lovefree.model.SimpleViewPropertyAnimatorListener;

class GoodsListSlideOutListener extends SimpleViewPropertyAnimatorListener {
    final FragmentGoodsList fragment;

    GoodsListSlideOutListener(FragmentGoodsList fragmentGoodsList) {
        this.fragment = fragmentGoodsList;
    }

    @Override
    public void onAnimationEnd(View view) {
        ViewCompat.setTranslationY(this.fragment.shoppingCartContainer, 0.0F);
        ViewCompat.setAlpha(this.fragment.shoppingCartContainer, 1.0F);
        this.fragment.shoppingCartContainer.setVisibility(View.GONE);
        this.fragment.cartAnimating = false;
    }
}
