/*
 * Drives the delete button of a cart row while it slides in. The button is made visible when the
 * animation starts and again when it ends. At the end, the fragment's shared swiped flag is also
 * set.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.animation.Animator;
import android.view.View;
import android.widget.Button;

class SwipeInAnimatorListener implements Animator.AnimatorListener {
    final FragmentShoppingCart.CartGoodsAdapter adapter;
    final Button deleteButton;

    SwipeInAnimatorListener(FragmentShoppingCart.CartGoodsAdapter adapter, Button deleteButton) {
        this.adapter = adapter;
        this.deleteButton = deleteButton;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Showing the button at the start lets it be seen while it moves in, not only once it has
        // stopped.
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Once slid in, later binds of the same state play with a zero duration.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        deleteButton.setVisibility(View.VISIBLE);
        adapter.fragment.swiped = true;
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel, so a cancelled slide still gets its
     * visible state and the flag.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
