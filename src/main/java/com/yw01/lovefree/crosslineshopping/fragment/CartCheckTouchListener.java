package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.yw01.lovefree.model.haitao.HtOrderGoods;

class CartCheckTouchListener implements View.OnTouchListener {
    final FragmentShoppingCart.CartGoodsAdapter adapter;
    final FragmentShoppingCart.CartItemHolder holder;
    final int position;

    CartCheckTouchListener(FragmentShoppingCart.CartGoodsAdapter adapter, FragmentShoppingCart.CartItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Like the select-all boxes, the row box is flipped by hand on ACTION_UP and every touch is
     * consumed. The selection becomes partial, or all when every cart row is selected, and both
     * select-all boxes follow.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            FragmentShoppingCart cart = adapter.fragment;
            HtOrderGoods goods = cart.cartGoods.get(position);
            holder.selectCheck.setChecked(!holder.selectCheck.isChecked());
            if (holder.selectCheck.isChecked()) {
                if (!cart.selectedGoods.contains(goods)) {
                    cart.selectedGoods.add(goods);
                }
            } else {
                cart.selectedGoods.remove(goods);
            }
            boolean all = cart.selectedGoods.size() == cart.cartGoods.size();
            cart.selectState = all ? cart.stateAll : cart.statePartial;
            cart.mSelectAllCheck.setChecked(all);
            cart.mSelectAllCheck_.setChecked(all);
            cart.settleAccountButton.setEnabled(!cart.selectedGoods.isEmpty());
            cart.updateTotal();
        }
        return true;
    }
}
