/*
 * Adds the goods of a tapped slide to the cart. The goods is found by the item position in the
 * shared list, and the cart request is left to the fragment.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yw01.lovefree.model.response.ResHTGoodsObj;

import java.util.ArrayList;

class TopGoodsSlideClickListener implements AdapterView.OnItemClickListener {
    final FragmentShoppingCart cart;
    final ArrayList<ResHTGoodsObj> list;

    TopGoodsSlideClickListener(FragmentShoppingCart cart, ArrayList<ResHTGoodsObj> list) {
        this.cart = cart;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the list are ignored; for example, 5 on a list of 5 items does
        // nothing.
        if (position >= 0 && position < list.size()) {
            cart.addGoodsToCart(list.get(position));
        }
    }
}
