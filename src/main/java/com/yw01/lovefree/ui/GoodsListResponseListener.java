/*
 * Applies a goods-list response to a category page. On code 0 it clears the data when pageIndex is
 * 1, appends the returned goods, and either ends load-more or advances the page. On failure it
 * re-enables load-more and flags an error. In both cases it sets decoration by size, redraws,
 * stops refreshing and clears the loading flag.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.Goods;
import com.yw01.lovefree.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class GoodsListResponseListener implements HttpUtils.NetworkCallback {
    final FragmentGoodsList.CategoryPage listener;

    GoodsListResponseListener(FragmentGoodsList.CategoryPage categoryPage) {
        this.listener = categoryPage;
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        if (result.getCode() == 0) {
            List<Goods> goodsList = result.getObjectList(Goods.class);

            LogUtils.i(this.listener.fragment.tag, "获取商品列表结果： " + goodsList);
            if (goodsList == null) {
                goodsList = new ArrayList<>();
            }
            // Clearing comes before appending, so a refresh replaces the list instead of extending
            // it.
            if (this.listener.pageIndex == 1) {
                this.listener.goodsListView.getDatas().clear();
            }
            // Fewer than 2 items counts as the last page: 0 or 1 items turn load-more off and keep
            // pageIndex, while 2 or more turn it on and move pageIndex from, say, 3 to 4. A null
            // list counts as empty.
            if (goodsList.size() < 2) {
                this.listener.goodsListView.setCanLoadMore(false);
            } else {
                this.listener.goodsListView.setCanLoadMore(true);
                this.listener.pageIndex = this.listener.pageIndex + 1;
            }
            this.listener.goodsListView.getDatas().addAll(goodsList);
        } else {
            LogUtils.i(this.listener.fragment.tag, "获取商品列表失败... ");
            this.listener.goodsListView.setCanLoadMore(true);
            this.listener.goodsListView.setError();
        }
        // Decoration is added only with more than one item, so a single item is shown without it.
        if (this.listener.goodsListView.getDatas().size() > 1) {
            this.listener.goodsListView.addItemDecoration();
        } else {
            this.listener.goodsListView.removeItemDecoration();
        }
        this.listener.goodsListView.notifyDataSetChanged();
        this.listener.goodsListView.setRefreshing(false);
        // loading is reset on both the success and failure paths.
        this.listener.loading = false;
    }
}
