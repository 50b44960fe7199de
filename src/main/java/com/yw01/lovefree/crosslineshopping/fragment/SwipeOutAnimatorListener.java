package com.yw01.lovefree.crosslineshopping.fragment;

import android.animation.Animator;
import android.view.View;
import android.widget.Button;

class SwipeOutAnimatorListener implements Animator.AnimatorListener {
    final FragmentShoppingCart.CartGoodsAdapter adapter;
    final Button deleteButton;

    SwipeOutAnimatorListener(FragmentShoppingCart.CartGoodsAdapter adapter, Button deleteButton) {
        this.adapter = adapter;
        this.deleteButton = deleteButton;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * The delete button is hidden once it has slid out; later binds of the same state play with a
     * zero duration.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        deleteButton.setVisibility(View.INVISIBLE);
        adapter.fragment.swiped = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
