/*
 * Keeps the given view visible while an animation runs and hides it at the end. At the end it also
 * sets the fragment's spring to 1.5, then posts GoodsListEndValueRunnable 200 ms later to set it
 * back to 1.
 */
package com.yw01.lovefree.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class GoodsListFadeAnimationListener implements Animation.AnimationListener {
    final FragmentGoodsList fragment;
    final View view;

    GoodsListFadeAnimationListener(FragmentGoodsList fragmentGoodsList, View view) {
        this.fragment = fragmentGoodsList;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
        this.fragment.spring.setEndValue(1.5D);
        // new Handler() binds to the calling thread's looper, so the delayed runnable runs on the
        // same thread as this callback.
        new Handler().postDelayed(new GoodsListEndValueRunnable(this), 200L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
