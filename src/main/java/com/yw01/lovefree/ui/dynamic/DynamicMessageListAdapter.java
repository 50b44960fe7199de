/*
 * RecyclerView adapter for ActivityDynamicMessage's list of notifications. Items are read from the
 * activity's messages list. Each bind unpacks a message's DynamicData into the sender, the
 * optional comment and the dynamic it concerns, then shows or hides views by the message id and by
 * the dynamic's publish type. A row click opens that dynamic's detail screen through
 * DynamicMessageItemClickListener. Pull-to-refresh ends at once, and loading more does nothing.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.adapter.RecyclerHolder;
import com.yw01.lovefree.model.Comments;
import com.yw01.lovefree.model.DynamicData;
import com.yw01.lovefree.model.DynamicMessage;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.ui.customeview.ImagePickerUtils;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.TimeDialogUtils;

class DynamicMessageListAdapter extends PullToRefreshRecyclerView<DynamicMessage> {

    /**
     * Supplies the message list, image sizes, context and recyclerView;
     * DynamicMessageItemClickListener also reads it to start the detail screen.
     */
    final ActivityDynamicMessage activity;

    DynamicMessageListAdapter(ActivityDynamicMessage activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerHolder viewHolder = (RecyclerHolder) holder;
        View itemView = viewHolder.getView(R.id.itemView);
        ImageView headImage = (ImageView) viewHolder.getView(R.id.headImage);
        ImageView dynamicImageView = (ImageView) viewHolder.getView(R.id.dynamicImage);
        ImageView imagePraise = (ImageView) viewHolder.getView(R.id.imagePraise);
        TextView nameTv = (TextView) viewHolder.getView(R.id.userName);
        TextView contentTv = (TextView) viewHolder.getView(R.id.content);
        TextView dynamicContent = (TextView) viewHolder.getView(R.id.dynamicContent);
        TextView timeTv = (TextView) viewHolder.getView(R.id.time);
        TextView couponMoney = (TextView) viewHolder.getView(R.id.coupon_money);
        View couponContainer = viewHolder.getView(R.id.couponContainer);

        // The position indexes activity.messages directly. Both data and userDynamic are
        // dereferenced without null checks, so every message must carry both.
        DynamicMessage dynamicMessage = activity.messages.get(position);
        DynamicData data = dynamicMessage.getData();
        Comments comment = data.getComment();
        UserDynamic userDynamic = data.getUserDynamic();
        User user = data.getUser();
        // With no user, the avatar and name keep whatever a recycled holder showed before.
        if (user != null) {
            String imageUrl = ImagePickerUtils.getSpecifiedSizeImageUrl(user.getHeadimg(),
                    activity.logoWidth);
            ImageLoader.getInstance().displayImage(imageUrl, headImage);
            nameTv.setText(user.getNickname());
        }
        // Comment messages show the comment's text and time. Without a comment, the message's own
        // time is shown; both are formatted as month and day.
        if (comment != null) {
            contentTv.setText(comment.getContent());
            timeTv.setText(TimeDialogUtils.getFormatTime(comment.getCrtime(), "MM月dd日"));
        } else {
            timeTv.setText(TimeDialogUtils.getFormatTime(dynamicMessage.getTime(), "MM月dd日"));
        }
        int type = userDynamic.getPublish();

        // Id 101 shows the text and hides the praise icon, and 102 does the reverse. Any other id
        // leaves both views as the holder last had them.
        if (dynamicMessage.getMsgID() == 101) {
            imagePraise.setVisibility(View.INVISIBLE);
            contentTv.setVisibility(View.VISIBLE);
        } else if (dynamicMessage.getMsgID() == 102) {
            imagePraise.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.INVISIBLE);
        }

        // The publish type picks the preview: 3 shows the coupon amount, 1 the first image and 0
        // the text. Other values change no view here.
        if (type == 3) {
            couponContainer.setVisibility(View.VISIBLE);
            dynamicImageView.setVisibility(View.INVISIBLE);
            dynamicContent.setVisibility(View.INVISIBLE);
            // getCoupon() is dereferenced directly, so a type-3 dynamic must have a coupon.
            couponMoney.setText(userDynamic.getCoupon().getMeasure());
        } else if (type == 1) {
            couponContainer.setVisibility(View.INVISIBLE);
            dynamicImageView.setVisibility(View.VISIBLE);
            dynamicContent.setVisibility(View.INVISIBLE);
            String[] imgUrls = userDynamic.getImgs();
            // Only the first image is previewed, resized to activity.imageSize. With no images,
            // the view is still made visible and keeps its previous bitmap.
            if (imgUrls != null && imgUrls.length > 0) {
                String imageUrl = imgUrls[0];
                imageUrl = ImagePickerUtils.getSpecifiedSizeImageUrl(imageUrl, activity.imageSize);
                ImageLoader.getInstance().displayImage(imageUrl, dynamicImageView);
            }
        } else if (type == 0) {
            couponContainer.setVisibility(View.INVISIBLE);
            dynamicImageView.setVisibility(View.INVISIBLE);
            dynamicContent.setVisibility(View.VISIBLE);
            dynamicContent.setText(userDynamic.getContent());
        }

        // A fresh listener on each bind ties the click to this row's dynamic rather than to its
        // position.
        itemView.setOnClickListener(new DynamicMessageItemClickListener(this, userDynamic));
    }

    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefreshing() {
        // Stops the refresh indicator at once; no data is reloaded.
        activity.recyclerView.setRefreshing(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so it gets the parent's layout params while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(activity.activityContext).inflate(
                R.layout.activity_dynamic_msg_item_layout, parent, false);

        RecyclerHolder recyclerHolder = new RecyclerHolder(view);
        return recyclerHolder;
    }
}
