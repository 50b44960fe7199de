/*
 * Binds each UserDynamic from the activity's dataList into a PersonalDynamicHolder for a
 * pull-to-refresh list, and turns pull-down and pull-up into page loads on the activity. Binding
 * fills in counts, time, text and images. It shows the delete button only when activity.isSelf()
 * is true and the coupon part only when the publish value is 3. Every click listener it attaches
 * keeps this adapter so that it can reach the activity. The activity, not the adapter, owns the
 * data list, the page counter and the dialog field.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.util.TimeDialogUtils;
import com.yw01.lovefree.adapter.ImageGridAdapter;
import com.yw01.lovefree.model.DynamicCount;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;

class PersonalDynamicAdapter extends PullToRefreshRecyclerView<UserDynamic> {
    final ActivityPersonalDynamic activity;

    PersonalDynamicAdapter(ActivityPersonalDynamic activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ActivityPersonalDynamic.PersonalDynamicHolder holder = (ActivityPersonalDynamic.PersonalDynamicHolder) viewHolder;
        holder.couponContainer.setVisibility(View.GONE);
        //点赞评论
        holder.actionsView.setVisibility(View.GONE);
        holder.couponContainer.setVisibility(View.GONE);
        // Items are read from activity.dataList, so adapter positions must match that list.
        UserDynamic data = activity.dataList.get(position);

        // Item clicks are bound before the null check. For a null entry, only the coupon and
        // actions views are reset, and the reused holder keeps the rest of its earlier content.
        activity.bindItemClick(holder, data);

        if (data == null) {
            return;
        }
        if (data == null) return;
        User user = data.getUser();
        int publish = data.getPublish();
        DynamicCount count = data.getDynamicCount();
        // The counts become text by string concatenation, so a praise count of 12 shows as "12".
        holder.praiseNumView.setText(count.getPraiseCount() + "");
        holder.commentNumView.setText(count.getCommentCount() + "");
        holder.timeLeftView.setText(TimeDialogUtils.getFormatTime(data.getCrtime(), "MM月dd日 HH:mm"));

        holder.contentView.setSingleLine(false);
        // setSingleLine(false) resets the maximum line count, so the limit from the integer
        // resource has to be applied after it, as here.
        holder.contentView.setMaxLines(getResources().getInteger(R.integer.words_max_line_dynamic_text));
        holder.contentView.setText(data.getContent());
        // Holders are reused, so the else branch must hide the delete button again for a row that
        // showed it before.
        if (activity.isSelf()) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, data));
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        String[] imgs = data.getImgs();
        // The grid is hidden when imgs is null or empty, and a new ImageGridAdapter is only
        // created when there is at least one image.
        holder.imageGrid.setVisibility(imgs == null || imgs.length <= 0 ? View.GONE : View.VISIBLE);

        if (imgs != null && imgs.length > 0) {
            holder.imageGrid.setAdapter(new ImageGridAdapter(activity.context, imgs, activity.getImageWidth()));
        }
        // Only publish value 3 shows the coupon container and binds coupon data for it. Any other
        // value hides the container.
        holder.couponContainer.setVisibility(publish == 3 ? View.VISIBLE : View.GONE);
        if (publish == 3) {
            activity.bindCoupon(holder, data, user);
        }
        holder.popupContainer.setOnClickListener(new PersonalItemClickListener(this,holder));
        boolean isPraised = data.isPraise();
        holder.praiseView.setText(isPraised ? "取消" : "赞");
        // The listener captures the position and praise state as they were at bind time.
        holder.praiseContainer.setOnClickListener(new PraiseClickListener(this, holder, position,  isPraised, data));
        holder.commentContainer.setOnClickListener(new DynamicDetailClickListener(this, data));
        holder.imageGrid.setOnItemClickListener(new ImageItemClickListener(this, imgs));

    }



    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View group = LayoutInflater.from(activity.context).inflate(R.layout.personal_dynamic_list_item_layout, parent, false);
        // PersonalDynamicHolder is an inner class of the activity, so it is created through the
        // activity instance.
        return activity.new PersonalDynamicHolder(group);
    }


    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    @Override
    public void onLoadMore() {

        // The pre-increment raises activity.page before the call, so from page 1 the next load
        // requests page 2. onRefreshing passes 102 as the second argument instead of 101.
        activity.loadDynamics(++activity.page, 101);

    }

    @Override
    public void onRefreshing() {
        // The page is reset to 1 before loading, so a later load-more continues from page 2.
        activity.page = 1;
        activity.loadDynamics(activity.page, 102);
    }
}
