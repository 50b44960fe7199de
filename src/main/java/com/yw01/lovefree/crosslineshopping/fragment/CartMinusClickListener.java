/*
 * Handles a tap on a cart row's minus control by lowering that goods' quantity by one. The new
 * count is written to the goods object and passed to the fragment, and the row's number and minus
 * state are refreshed. The total is recomputed only when the goods is in the selected set.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;

import com.yw01.lovefree.model.haitao.HtOrderGoods;

class CartMinusClickListener implements View.OnClickListener {
    final FragmentShoppingCart.CartGoodsAdapter adapter;
    final FragmentShoppingCart.CartItemHolder holder;
    final int position;

    CartMinusClickListener(FragmentShoppingCart.CartGoodsAdapter adapter, FragmentShoppingCart.CartItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FragmentShoppingCart cart = adapter.fragment;
        // The goods is looked up by the position captured when the listener was built, in the
        // fragment's cartGoods list.
        HtOrderGoods goods = cart.cartGoods.get(position);
        int count = goods.getGoodsNum();
        // The quantity never goes below 1; the button is disabled there.
        if (count > 1) {
            count--;
            goods.setNumber(count);
            cart.updateGoodsNumber(goods.getGoodsId(), count);
            holder.goodsNumberText.setText(count + "");
            // Going from 2 to 1 disables the minus control, so a second tap is not possible at 1.
            holder.minusText.setEnabled(count > 1);
            if (cart.selectedGoods.contains(goods)) {
                cart.updateTotal();
            }
        }
    }
}
