/*
 * Adapter for ActivityDynamic's list. It binds each UserDynamic in the activity's dataList to a
 * DynamicViewHolder and attaches a fresh set of click listeners to every row. Pull-to-refresh and
 * load-more change the activity's pageNo and ask it to request a page, using code 102 (replace) or
 * 101 (append). Every bind also writes its item into activity.selectedDynamic, so that field holds
 * the most recently bound row.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.adapter.ImageGridAdapter;
import com.yw01.lovefree.model.DynamicCount;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.model.UserRegion;
import com.yw01.lovefree.ui.customeview.ImagePickerUtils;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.DistanceUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.TimeDialogUtils;
import com.yw01.lovefree.util.ViewHelper2;

class DynamicListAdapter extends PullToRefreshRecyclerView<UserDynamic> {

    final ActivityDynamic activity;

    DynamicListAdapter(ActivityDynamic context, Context realC) {
        super(realC);
        this.activity = context;
    }


    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so the coupon and delete views are hidden first; coupon visibility
        // is set again further down.
        ActivityDynamic.DynamicViewHolder vh = (ActivityDynamic.DynamicViewHolder) holder;
        vh.couponContainer.setVisibility(View.GONE);

        vh.deleteView.setVisibility(View.GONE);

        vh.couponContainer.setVisibility(View.GONE);
        vh.praiseContainer.setOnClickListener(activity);

        // The position indexes the activity's dataList directly, so that list must be the one the
        // adapter counts.
        UserDynamic dynamic = activity.dataList.get(position);
        this.activity.selectedDynamic = dynamic;
        if (dynamic != null) {
            activity.bindItemClick(vh, dynamic);
            User user = dynamic.getUser();
            int publishType = dynamic.getPublish();

            vh.timeView.setText(TimeDialogUtils.formatDynamicListTime(dynamic.getCrtime()));

            // The head image URL is requested at a square size of logoWidth.
            String logoUrl = ImagePickerUtils.getSpecifiedSizeImageUrl(user.getHeadimg(), activity.logoWidth, activity.logoWidth, 100);

            ImageLoader.getInstance().displayImage(logoUrl, vh.headImageView, ImageOptionsUtils.getRoundCornerImageOptions(4));
            vh.nameView.setText(user.getNickname());
            // Assumes every dynamic carries a user and that the user has a region.
            UserRegion region = user.getUserRegion();
            String address = region.getAddress();
            String province = region.getRegion();
            // 地址等
            if (!StringUtils.isEmpty(address) && !StringUtils.isEmpty(province)) {
                vh.addressView.setText(province + " " + address);
            } else if (StringUtils.isEmpty(address) && !StringUtils.isEmpty(province)) {
                vh.addressView.setText(province);
            } else if (!StringUtils.isEmpty(address) && StringUtils.isEmpty(province)) {
                vh.addressView.setText(address);
            } else {
                vh.addressView.setText("");
            }
            vh.distanceView.setText(DistanceUtils.getInstance().getFormatDistance(user.getDis()));

            // 赞和评论

            DynamicCount count = dynamic.getDynamicCount();
            // Counts are turned into text by concatenation; getDynamicCount must not return null.
            vh.praiseNumView.setText(count.getPraiseCount() + "");
            vh.commentNumView.setText(count.getCommentCount() + "");

            ViewHelper2.setDynamicTag(vh.userTagView, user);

            vh.contentView.setSingleLine(false);
            // Undoes any single-line setting from a previous bind and caps the text at the line
            // count from the resource.
            vh.contentView.setMaxLines(getResources().getInteger(R.integer.words_max_line_dynamic_text));

            vh.contentView.setText(dynamic.getContent());

            String[] imgs = dynamic.getImgs();

            // The grid shows only when there are images; a new ImageGridAdapter is built on each
            // bind, sized by the activity's gridImageWidth.
            vh.gridContainer.setVisibility(imgs != null && imgs.length > 0 ? View.VISIBLE : View.GONE);
            if (imgs != null && imgs.length > 0) {
                vh.gridContainer.setVisibility(View.VISIBLE);
                vh.imageGrid.setAdapter(new ImageGridAdapter(activity.context, imgs, activity.gridImageWidth));
            } else {
                vh.gridContainer.setVisibility(View.GONE);
            }

            // 3 为优惠券动态
            if (publishType == 3) {
                activity.bindCoupon(vh, dynamic, user);
            } else {
                vh.couponContainer.setVisibility(View.GONE);
            }

            boolean isPraise = dynamic.isPraise();
            // The label reads "取消" for an already praised item and "赞" otherwise. The praise
            // listener captures isPraise at bind time, so it only sees the new state after a
            // rebind.
            vh.praiseView.setText(isPraise ? "取消" : "赞");
            vh.praiseIcon.setOnClickListener(new DynamicToggleClickListener(this, vh));
            vh.praiseContainer.setOnClickListener(new DynamicPraiseClickListener(this, position, isPraise, dynamic));
            vh.commentContainer.setOnClickListener(new DynamicOpenClickListener(this, dynamic));

            vh.itemView.setOnClickListener(new DynamicActionClickListener(this, dynamic));
            vh.headImageView.setOnClickListener(new UserDynamicPersonalPageListener(this, dynamic));
            // Passes the whole image array, which is null when the grid is hidden.
            vh.imageGrid.setOnItemClickListener(new ImageGridItemClickListener(this, imgs));

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // DynamicViewHolder is an inner class of ActivityDynamic, so it is created through the
        // activity instance.
        return activity.new DynamicViewHolder(LayoutInflater.from(activity.context).inflate(R.layout.dynamic_list_item_layout, parent,
                false));

    }

    @Override
    public int getBaseItemViewType(int position) {
        // Every row uses the same layout.
        return 0;
    }

    @Override
    public void onLoadMore() {
        // Load-more advances pageNo and asks for an append (101); refresh resets pageNo to 1 and
        // asks for a replacement (102).
        this.activity.pageNo += 1;
        this.activity.requestDynamics(activity.pageNo, 101);
    }

    @Override
    public void onRefreshing() {
        this.activity.pageNo = 1;
        this.activity.requestDynamics(activity.pageNo, 102);
    }


}
