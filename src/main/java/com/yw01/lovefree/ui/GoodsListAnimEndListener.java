/*
 * Clears the fragment's cartAnimating flag when a view property animation ends, so the flag stays
 * true only while that animation runs.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.model.SimpleViewPropertyAnimatorListener;

class GoodsListAnimEndListener extends SimpleViewPropertyAnimatorListener {
    final FragmentGoodsList fragment;

    GoodsListAnimEndListener(FragmentGoodsList fragmentGoodsList) {
        this.fragment = fragmentGoodsList;
    }

    @Override
    public void onAnimationEnd(View view) {
        fragment.cartAnimating = false;
    }
}
