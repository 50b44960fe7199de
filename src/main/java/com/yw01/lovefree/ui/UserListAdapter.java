/*
 * Feeds the main fragment's pull-to-refresh list. Position 0 is a header holding the banner
 * carousel and the category grid; every later position is a user card. Header content comes from
 * the fragment's viewFlowList and categoryList, while cards come from the adapter's own data list.
 * Refresh resets to page 1 and starts locating again instead of loading data directly. Load-more
 * requests data only while the stored coordinates are valid.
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
import com.yw01.lovefree.thirdparty.location.LocationFetcher;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.DimensionUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;

class UserListAdapter extends PullToRefreshRecyclerView<User> {
    final FragmentMain2 main;

    UserListAdapter(FragmentMain2 main, Context context) {
        super(context);
        this.main = main;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or beyond the data size are left unbound. Position 0 is drawn as the
        // header, so the data entry at index 0 never becomes a card.
        if (position < getDatas().size()) {
            if (position == 0) {
                FragmentMain2.HeaderHolder headerHolder = (FragmentMain2.HeaderHolder) holder;
                // Each header section hides its whole container when its list is null or empty.
                // Otherwise the section's progress view is hidden and its content shown.
                if (main.viewFlowList != null && main.viewFlowList.size() > 0) {
                    headerHolder.viewFlowContainer.setVisibility(View.VISIBLE);
                    headerHolder.viewFlowProgress.setVisibility(View.GONE);
                    headerHolder.viewFlow.setVisibility(View.VISIBLE);
                    // A new BannerImageListener and a new grid click listener are created on every
                    // header bind. Both reach the fragment through this adapter's main field.
                    headerHolder.viewFlow.setImageResources(main.viewFlowList, new BannerImageListener(this));
                } else {
                    headerHolder.viewFlowContainer.setVisibility(View.GONE);
                }

                if (main.categoryList != null && main.categoryList.size() > 0) {
                    headerHolder.categoryContainer.setVisibility(View.VISIBLE);
                    headerHolder.categoryProgress.setVisibility(View.GONE);
                    headerHolder.categoryGrid.setVisibility(View.VISIBLE);
                    headerHolder.categoryGrid.setOnItemClickListener(new CategoryItemClickListener2(this));
                    headerHolder.categoryAdapter.setCategoryData(main.categoryList);
                    headerHolder.categoryAdapter.notifyDataSetChanged();
                } else {
                    headerHolder.categoryContainer.setVisibility(View.GONE);
                }
            } else {
                // A null entry's row is hidden; the list itself is not changed while it is bound.
                User user = getDatas().get(position);
                if (user == null) {
                    LogUtils.i(main.tag, "用户为空");
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                    FragmentMain2.UserItemHolder itemHolder = (FragmentMain2.UserItemHolder) holder;
                    if (position == 0) {
                        itemHolder.itemContainer.setPadding((int) DimensionUtils.dp2px(8), 0, (int) DimensionUtils.dp2px(8), 0);
                    }
                    itemHolder.nicknameView.setText(user.getNickname());
                    // The distance value from getDis is formatted for display by StringUtils.m2KM.
                    itemHolder.distanceView.setText(StringUtils.m2KM(user.getDis()));
                    if (!StringUtils.isEmpty(user.getHeadimg())) {
                        ImageLoader.getInstance().displayImage(user.getHeadimg() + "@150h_150w_0e", itemHolder.headImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.user_loading_bg, itemHolder.headImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    }
                    if (user.getUserRegion() != null && !TextUtils.isEmpty(user.getUserRegion().getAddress())) {
                        itemHolder.addressView.setText(user.getUserRegion().getAddress());
                    } else {
                        // The address is cleared explicitly so a recycled row does not keep the
                        // previous user's text.
                        itemHolder.addressView.setText("");
                    }

                    // All four coupon badges are hidden first because holders are recycled;
                    // otherwise a previous user's badges would stay visible.
                    itemHolder.favorableContainer.setVisibility(View.GONE);
                    itemHolder.discountContainer.setVisibility(View.GONE);
                    itemHolder.freeContainer.setVisibility(View.GONE);
                    itemHolder.giftContainer.setVisibility(View.GONE);
                    if (user.getCoupons() != null && user.getCoupons().size() > 0) {
                        int size = user.getCoupons().size();

                        // Only the first two coupons are considered. For example, coupons of types
                        // 2, 0 and 3 show the discount and favorable badges only. Two coupons of
                        // the same type share one badge, and the later text wins. Types outside 0
                        // to 3 show nothing.
                        for (int couponIndex = 0; couponIndex < size && couponIndex < 2; couponIndex++) {
                            Coupon coupon = user.getCoupons().get(couponIndex);
                            switch (coupon.getType()) {
                                case 0:
                                    itemHolder.favorableContainer.setVisibility(View.VISIBLE);
                                    itemHolder.favorableText.setText(coupon.getRulesString());
                                    break;
                                case 1:
                                    itemHolder.freeContainer.setVisibility(View.VISIBLE);
                                    itemHolder.freeText.setText(coupon.getRulesString());
                                    break;
                                case 2:
                                    itemHolder.discountContainer.setVisibility(View.VISIBLE);
                                    itemHolder.discountText.setText(coupon.getRulesString());
                                    break;
                                case 3:
                                    itemHolder.giftContainer.setVisibility(View.VISIBLE);
                                    itemHolder.giftText.setText(coupon.getRulesString());
                                    break;
                            }
                        }
                    }

                    // The listener captures this row's user, so each bind replaces the listener
                    // left by the previous user.
                    holder.itemView.setOnClickListener(new UserCardClickListener(this, user));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // A view type of -1 marks the header. Every other type, which is the row's position,
        // inflates the user item layout. HeaderHolder is an inner class of the fragment, so it is
        // built through main.new.
        if (viewType == -1) {
            View view = LayoutInflater.from(main.activity).inflate(R.layout.fragment_main_top, parent, false);
            return main.new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(main.activity).inflate(R.layout.fragment_main_item3, parent, false);
            return new FragmentMain2.UserItemHolder(view);
        }
    }

    @Override
    public int getBaseItemViewType(int position) {
        // 第一项为头部
        return position == 0 ? -1 : position;
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        if (LocationFetcher.isValidateLatitude(main.latitude) && LocationFetcher.isValidateLogitude(main.longitude)) {
            main.requestMainPageData();
        } else {
            // 无效的定位数据
            main.onLocationFailed();
        }
    }

    @Override
    public void onRefreshing() {
        // Refresh saves the current view state and resets pageNumber to 1, then restarts locating
        // rather than requesting data, so the list is reloaded for a fresh fix.
        main.captureViewState();
        LogUtils.i(main.tag, "刷新位置信息……");
        main.pageNumber = 1;
        main.startLocating();
    }
}
