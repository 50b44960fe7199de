/*
 * Binds the users of a category into rows of a pull-to-refresh recycler view and hands paging back
 * to the owning FragmentCategoryList. Each bind fills the nickname, distance, head image, address
 * and coupon badges, then attaches a click listener that loads that user's main-page data.
 * Load-more requests with the current request type, and refresh first resets pageIndex to 1. The
 * fragment's fields are read and written directly, so this adapter depends on that fragment's
 * state.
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

class CategoryRecyclerAdapter extends PullToRefreshRecyclerView<User> {
    /**
     * Owning fragment, read for its activity, tag and paging fields and reused by
     * UserItemClickListener on each row click.
     */
    final FragmentCategoryList list;

    CategoryRecyclerAdapter(FragmentCategoryList list, Context context) {
        super(context);
        this.list = list;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past the data size are skipped, so such a holder keeps whatever it
        // showed before.
        if (position < getDatas().size()) {
            User u = getDatas().get(position);
            // A null user's row is hidden; the list itself is not changed while it is being bound.
            if (u == null) {
                LogUtils.i(list.tag, "用户为空");
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                FragmentCategoryList.UserItemHolder userHolder = (FragmentCategoryList.UserItemHolder) holder;
                //首个为了左右留白
                if (position == 0) {
                    userHolder.itemContainer.setPadding((int) DimensionUtils.dp2px(8), 0, (int) DimensionUtils.dp2px(8), 0);
                }
                userHolder.nicknameView.setText(u.getNickname());
                userHolder.distanceView.setText(StringUtils.m2KM(u.getDis()));
                // Without a head image URL, the placeholder is shown.
                if (!StringUtils.isEmpty(u.getHeadimg())) {
                    // The fixed suffix is appended to the URL as given, and both branches use
                    // rounded-corner options built with 10.
                    ImageLoader.getInstance().displayImage(u.getHeadimg() + "@150h_150w_0e", userHolder.headImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.user_loading_bg, userHolder.headImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
                }
                // The address is set to empty when missing, so a reused holder never keeps an
                // earlier user's address.
                if (u.getUserRegion() != null && !TextUtils.isEmpty(u.getUserRegion().getAddress())) {
                    userHolder.addressView.setText(u.getUserRegion().getAddress());
                } else {
                    userHolder.addressView.setText("");
                }

                // The four coupon badges are reset on every bind. After that, at most the first two
                // coupons are shown.
                userHolder.favorableCouponContainer.setVisibility(View.GONE);
                userHolder.discountCouponContainer.setVisibility(View.GONE);
                userHolder.freeCouponContainer.setVisibility(View.GONE);
                userHolder.giftCouponContainer.setVisibility(View.GONE);
                // Example: with coupons of types 2, 0 and 3, only the discount and favorable
                // badges appear and the third is never read. Two coupons of one type share a
                // badge, so the second's rules text replaces the first. Types outside 0 to 3 show
                // nothing.
                if (u.getCoupons() != null && u.getCoupons().size() > 0) {
                    int couponSize = u.getCoupons().size();
                    for (int i = 0; i < couponSize; i++) {
                        if (i >= 2) {
                            break;
                        }
                        Coupon c = u.getCoupons().get(i);
                        switch (c.getType()) {
                            case 0:
                                userHolder.favorableCouponContainer.setVisibility(View.VISIBLE);
                                userHolder.favorableCouponView.setText(c.getRulesString());
                                break;
                            case 1:
                                userHolder.freeCouponContainer.setVisibility(View.VISIBLE);
                                userHolder.freeCouponView.setText(c.getRulesString());
                                break;
                            case 2:
                                userHolder.discountCouponContainer.setVisibility(View.VISIBLE);
                                userHolder.discountCouponView.setText(c.getRulesString());
                                break;
                            case 3:
                                userHolder.giftCouponContainer.setVisibility(View.VISIBLE);
                                userHolder.giftCouponView.setText(c.getRulesString());
                                break;
                            default:
                                break;
                        }
                    }
                }
                // A fresh listener is set on each bind, so a click refers to the user now bound to
                // this holder.
                holder.itemView.setOnClickListener(new UserItemClickListener(this, u));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(list.activity).inflate(R.layout.fragment_main_item3, parent, false);
        return new FragmentCategoryList.UserItemHolder(v);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Returning the position gives every row its own view type.
        return position;
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not changed here, unlike in onRefreshing.
        list.loadUsers(list.requestType);
    }

    @Override
    public void onRefreshing() {
        // Resetting to page 1 makes a pull-to-refresh fetch the first page again with the current
        // request type.
        list.pageIndex = 1;
        list.loadUsers(list.requestType);
    }
}
