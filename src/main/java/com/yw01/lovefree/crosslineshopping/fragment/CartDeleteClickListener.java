package com.yw01.lovefree.crosslineshopping.fragment;

import android.view.View;

import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.model.haitao.HtOrderGoods;

import java.util.Map;

class CartDeleteClickListener implements View.OnClickListener {
    final FragmentShoppingCart.CartGoodsAdapter adapter;
    final int position;

    CartDeleteClickListener(FragmentShoppingCart.CartGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FragmentShoppingCart cart = adapter.fragment;
        HtOrderGoods goods = cart.cartGoods.remove(position);
        // The cached cart is keyed by the goods id, as addGoodsToCart stores it.
        Map<Long, HtOrderGoods> shoppingCart = (Map<Long, HtOrderGoods>) CacheManager.sharedInstance().get("haitao_shopping_cart");
        if (null != shoppingCart) {
            shoppingCart.remove(goods.getGoodsId());
            CacheManager.sharedInstance().put("haitao_shopping_cart", shoppingCart);
        }
        cart.selectedGoods.remove(goods);
        // The remaining rows keep their slid state without playing the slide again.
        cart.swiped = true;
        cart.refreshProductList();
        cart.updateTotal();
    }
}
