package com.yw01.lovefree.ui;

import android.content.Intent;
import android.view.View;

import com.yw01.lovefree.crosslineshopping.activity.ActivityShoppingCart;

/**
 * The cart icon of the HaiTao toolbar opens the shopping cart.
 */
class CartClickListener implements View.OnClickListener {
    final FragmentHtIndex fragment;

    CartClickListener(FragmentHtIndex fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), ActivityShoppingCart.class));
    }
}
