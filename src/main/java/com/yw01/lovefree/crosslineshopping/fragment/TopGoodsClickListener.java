/*
 * On a tap, adds one recommended goods to the cart. The goods is taken from the shared list at the
 * index fixed when the listener was made, and the request itself is left to the fragment's
 * addGoodsToCart.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;

import com.yw01.lovefree.model.response.ResHTGoodsObj;

import java.util.ArrayList;

class TopGoodsClickListener implements View.OnClickListener {
    final FragmentShoppingCart cart;
    final ArrayList<ResHTGoodsObj> list;
    final int index;

    TopGoodsClickListener(FragmentShoppingCart cart, ArrayList<ResHTGoodsObj> list, int index) {
        this.cart = cart;
        this.list = list;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        cart.addGoodsToCart(list.get(index));
    }
}
