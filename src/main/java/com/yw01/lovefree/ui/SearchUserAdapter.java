/*
 * Pull-to-refresh list of seller search results for FragmentMainSearch. Each bound row shows
 * nickname, distance, head image, address and up to two coupons, and a tap on the row goes to
 * SearchUserClickListener. Paging calls HttpUtils.searchSellers with the fragment's keyword and
 * pageIndex and the static coordinates. loadingMore guards load-more requests.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.DimensionUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.http.HttpUtils;

class SearchUserAdapter extends PullToRefreshRecyclerView<User> {
	final FragmentMainSearch search;

	SearchUserAdapter(FragmentMainSearch search, Context context) {
		super(context);
		this.search = search;
	}

	@Override
	public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int idx) {
		// Positions at or beyond the data size are left unbound.
		if (idx < getDatas().size()) {
			User contentData = (User) getDatas().get(idx);
			if (contentData == null) {
				LogUtils.info(search.tag, "用户为空");
				// A null user's row is hidden; the list itself is not changed while it is being
				// bound.
				holder.itemView.setVisibility(View.GONE);
			} else {
				holder.itemView.setVisibility(View.VISIBLE);
				FragmentMainSearch.SearchResultHolder searchResultHolder = (FragmentMainSearch.SearchResultHolder) holder;
				// Padding of 8 dp left and right is applied to row 0 only; with per-position view
				// types, that holder is not reused for other rows.
				if (idx == 0) { // 说明是第一行
					searchResultHolder.itemContainer.setPadding(
							(int) DimensionUtils.dp2px(8), 0,
							(int) DimensionUtils.dp2px(8), 0);
				}
				searchResultHolder.nicknameView.setText(contentData
						.getNickname());
				searchResultHolder.distanceView.setText(StringUtils
						.m2KM(contentData.getDis()));
				// With no head image URL the placeholder is shown.
				if (!StringUtils.isEmpty(contentData.getHeadimg())) {
					ImageLoader.getInstance().displayImage(
							contentData.getHeadimg() + "@150h_150w_0e",
							searchResultHolder.headImageView,
							ImageOptionsUtils.getRoundCornerImageOptions(10));
				} else {
					ImageLoader.getInstance().displayImage(
							"drawable://" + R.drawable.user_loading_bg,
							searchResultHolder.headImageView,
							ImageOptionsUtils.getRoundCornerImageOptions(10));
				}
				// 显示地址信息
				if (contentData.getUserRegion() == null
						|| TextUtils.isEmpty(contentData.getUserRegion()
								.getAddress())) {
					searchResultHolder.addressView.setText("");
				} else {
					searchResultHolder.addressView.setText(contentData
							.getUserRegion().getAddress());
				}

				// All four coupon boxes are hidden first, so only this user's coupons end up
				// visible on a reused row.
				searchResultHolder.favorableCouponContainer
						.setVisibility(View.GONE);
				searchResultHolder.discountCouponContainer
						.setVisibility(View.GONE);
				searchResultHolder.freeCouponContainer
						.setVisibility(View.GONE);
				searchResultHolder.giftCouponContainer
						.setVisibility(View.GONE);
				if (contentData.getCoupons() != null
						&& contentData.getCoupons().size() > 0) {

					final int couponSize = contentData.getCoupons().size();
					// At most the first two coupons are shown. Example: types [2, 0, 1] show the
					// discount and favorable boxes, and the type 1 coupon is never reached. If
					// both coupons have one type, the second one's rules text wins.
					for (int i = 0; i < couponSize && i < 2; i++) {
						Coupon currentCoupon = (Coupon) contentData
								.getCoupons().get(i);
						// A type outside 0 to 3 matches no case and shows nothing.
						switch (currentCoupon.getType()) {
						case 0:
							searchResultHolder.favorableCouponContainer
									.setVisibility(View.VISIBLE);

							searchResultHolder.favorableCouponText
									.setText(currentCoupon.getRulesString());
							break;
						case 1:
							searchResultHolder.freeCouponContainer
									.setVisibility(View.VISIBLE);
							searchResultHolder.freeCouponText
									.setText(currentCoupon.getRulesString());
							break;
						case 2:
							searchResultHolder.discountCouponContainer
									.setVisibility(View.VISIBLE);

							searchResultHolder.discountCouponText
									.setText(currentCoupon.getRulesString());
							break;
						case 3:
							searchResultHolder.giftCouponContainer
									.setVisibility(View.VISIBLE);

							searchResultHolder.giftCouponText
									.setText(currentCoupon.getRulesString());
							break;
						}
					}

				}
				holder.itemView.setOnClickListener(new SearchUserClickListener(this, contentData));
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent,
			int viewType) {
		View itemView = LayoutInflater.from(this.search.activity).inflate(
				R.layout.fragment_main_item3, parent, false);
		// SearchResultHolder is an inner class, so it is created through the fragment instance.
		return this.search.new SearchResultHolder(itemView);
	}

	@Override
	public int getBaseItemViewType(int position) {
		// Each position is its own view type, so RecyclerView only reuses a holder for that same
		// position.
		return position;
	}

	@Override
	public void onLoadMore() {
		// loadingMore stops a second load-more from starting while one is running; pageIndex is
		// sent unchanged from here.
		if (!this.search.loadingMore) {
			this.search.loadingMore = true;
			HttpUtils.getHttpUtils().searchSellers(
					this.search.searchKeyword,
					this.search.pageIndex,
					FragmentMainSearch.latitude,
					FragmentMainSearch.longitude,
					1,
					this.search);
		}
	}

	@Override
	public void onRefreshing() {
		// A refresh ignores loadingMore, always requests page 1 and sets the flag itself.
		this.search.pageIndex = 1;
		this.search.loadingMore = true;
		HttpUtils.getHttpUtils().searchSellers(
				this.search.searchKeyword,
				this.search.pageIndex,
				FragmentMainSearch.latitude,
				FragmentMainSearch.longitude,
				1,
				this.search);
	}
}
