/*
 * Pull-to-refresh adapter for one category page's goods. Binding fills in name, sales, price and
 * image. For rows that can be bought it shows add and minus controls whose state comes from the
 * parent fragment's selectedGoods map. Refresh resets the page to 1, and load-more reuses the page
 * index that GoodsListResponseListener advances; both go through CategoryPage.loadGoods.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Goods;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;

class GoodsListRecyclerView extends PullToRefreshRecyclerView<Goods> {
    final FragmentGoodsList.CategoryPage fragment;

    GoodsListRecyclerView(FragmentGoodsList.CategoryPage categoryPage, Context context) {
        super(context);
        this.fragment = categoryPage;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past the data size bind nothing here.
        if (position < this.fragment.goodsListView.getDatas().size()) {
            LogUtils.i(fragment.fragment.tag, "onBindBaseViewHolder : position = " + position + String.valueOf(this.fragment.goodsListView.getDatas()));
            Goods goods = this.fragment.goodsListView.getDatas().get(position);
            if (goods != null) {
                FragmentGoodsList.GoodsViewHolder goodsViewHolder = (FragmentGoodsList.GoodsViewHolder) holder;
                goodsViewHolder.goodsNameView.setText(goods.getGoodsName());

                int status = goods.getStatus();

                goodsViewHolder.salesCountView.setText("销量 " + goods.getSales());
                // The price is wrapped in an HTML font tag with a fixed red, e.g. price 12.5 shows
                // as ¥ 12.5 in that color.
                String the_text = "<font color=\"#e04545\">¥ " + goods.getPrice() + " </font>";
                goodsViewHolder.priceView.setText(Html.fromHtml(the_text));
                if (!StringUtils.isEmpty(goods.getImgs())) {
                    // When the image string is empty no load is started, so the view keeps
                    // whatever drawable it already had.
                    ImageLoader.getInstance().displayImage((goods.getImgs() + "@150h_150w_0e"), goodsViewHolder.headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                }

                // Controls show only when status is not 1 and the viewer is not userType 2; no
                // login or no user counts as not type 2. E.g. status 0 with userType 1 shows them,
                // while status 1 hides them for everyone.
                if (status != 1 && (FragmentBase.getLoginUser() == null || FragmentBase.getLoginUser().getUser() == null || FragmentBase.getLoginUser().getUser().getUserType() != 2)) {
                    goodsViewHolder.addMinusContainer.setVisibility(View.VISIBLE);
                    Goods g = this.fragment.fragment.selectedGoods.get(goods.getDmId());
                    // Both branches set visibility and text explicitly, because a holder may be
                    // bound again after the selection has changed.
                    if (g != null && g.getSelectCount() > 0) {
                        goodsViewHolder.minusBtn.setVisibility(View.VISIBLE);
                        goodsViewHolder.showCountView.setVisibility(View.VISIBLE);
                        goodsViewHolder.showCountView.setText((g.getSelectCount() + ""));

                    } else {
                        goodsViewHolder.minusBtn.setVisibility(View.GONE);
                        goodsViewHolder.showCountView.setVisibility(View.GONE);
                        goodsViewHolder.showCountView.setText("0");
                    }

                    // A new listener captures this row's holder and goods on every bind and
                    // replaces the one set on the earlier bind.
                    GoodsItemClickListener listener = new GoodsItemClickListener(this, goodsViewHolder, goods);

                    goodsViewHolder.addBtn.setOnClickListener(listener);
                    goodsViewHolder.minusBtn.setOnClickListener(listener);
                    goodsViewHolder.headImageView.setOnClickListener(listener);
                } else {
                    goodsViewHolder.addMinusContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_goodslist_item, parent, false);
        // GoodsViewHolder is an inner class of FragmentGoodsList, so it is created through the
        // outer fragment instance.
        return this.fragment.fragment.new GoodsViewHolder(root);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Returning the position as the view type gives every position its own type, so a holder
        // is reused only for the same position.
        return position;
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the current pageIndex, which the response handler moved forward after
        // the last full page.
        this.fragment.loadGoods(false);
    }

    @Override
    public void onRefreshing() {
        // Setting pageIndex to 1 makes the response handler clear the existing data before adding
        // the new page.
        this.fragment.pageIndex = 1;
        this.fragment.loadGoods(false);
    }

}
