package com.yw01.lovefree.crosslineshopping.fragment;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class ShoppingCartMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final FragmentShoppingCart cart;

    ShoppingCartMenuItemClickListener(FragmentShoppingCart cart) {
        this.cart = cart;
    }

    /**
     * The cart menu's item switches between normal and edit mode, as the 编辑 text does.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        cart.onClick(cart.txtEdit);
        return true;
    }
}
