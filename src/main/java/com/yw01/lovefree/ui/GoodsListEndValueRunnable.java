/*
 * Delayed final step of the fade sequence: sets the fragment's spring end value back to 1 after
 * GoodsListFadeAnimationListener raised it to 1.5.
 */
package com.yw01.lovefree.ui;

class GoodsListEndValueRunnable implements Runnable {
    final GoodsListFadeAnimationListener listener;

    GoodsListEndValueRunnable(GoodsListFadeAnimationListener goodsListFadeAnimationListener) {
        this.listener = goodsListFadeAnimationListener;
    }

    @Override
    public void run() {
        this.listener.fragment.spring.setEndValue(1);
    }
}
