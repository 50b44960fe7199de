/*
 * Shows a feed of user dynamics in a pull-to-refresh list, first from a per-user cache and then
 * from the network. On create it builds the toolbar and list; if the list has no items,
 * DynamicLoadTask reads the cached list off the UI thread, shows it, and then asks the server for
 * page one. Every server reply comes back through onNetworkResponse, where the request code picks
 * the branch: replace the list and store it in the cache, append a page, or flip the praise state
 * of the item at clickedPosition. Row binding attaches listener objects that call back into
 * refreshDynamic and openCouponDetail. Touches are watched in dispatchTouchEvent so that a tap
 * outside anchorView collapses the praise/comment popup held in popView.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.DynamicCount;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.ui.FragmentBase;
import com.yw01.lovefree.ui.coupon.ActivityPullCouponDetail;
import com.yw01.lovefree.ui.coupon.CouponIconHelper;
import com.yw01.lovefree.ui.customeview.GridViewInScroll;
import com.yw01.lovefree.ui.customeview.ImagePickerUtils;
import com.yw01.lovefree.ui.listener.RightMenuClickListener;
import com.yw01.lovefree.util.CacheUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.TimeDialogUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;
import com.yw01.lovefree.wigdet.ActionSheet;

import java.util.List;

public class ActivityDynamic extends ActivityDynamicBase implements HttpUtils.NetworkCallback, RightMenuClickListener {
    /**
     * Request codes are passed through requestDynamics to the HTTP layer and come back as the
     * requestCode argument of onNetworkResponse, where they select the branch.
     */
    private static final int REQUEST_UPDATE_CATEGORIES = 100;
    private static final int REQUEST_DYNAMIC_LOAD_MORE = 101;
    private static final int REQUEST_DYNAMIC_REFRESH = 102;
    private static final int REQUEST_DYNAMIC_PRAISE = 103;
    private static final int REQUEST_DYNAMIC_NOT_PRAISE = 104;
    /**
     * Page number sent with the first request after the cache load; it starts at 1.
     */
    int pageNo = 1;
    /**
     * Pixel width of one image in a row's image grid, set once by computeImageWidth.
     */
    int gridImageWidth;
    int logoWidth;
    ActionSheet menuDialog;
    /**
     * Set true before each expand or collapse starts; dispatchTouchEvent only starts a collapse
     * while it is false, so one touch cannot stack a second collapse on a running one.
     */
    boolean actionsAnimating = false;
    View anchorView;
    View popView;
    UserDynamic selectedDynamic;
    /**
     * Index into dataList that the praise and unpraise branches update; it must still point at the
     * item whose praise request was sent when the reply arrives.
     */
    int clickedPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        initList();
    }

    private StringBuilder cacheKeyBuilder;
    /**
     * Builds the key once and keeps it, e.g. a user whose dmId is 42 gets "UserDynamic_42". With
     * no logged-in user it returns null and stores nothing, so a later call tries again. Once
     * built, the key does not change for this activity even if the login changes.
     */
    private String getCacheKey() {
        if (cacheKeyBuilder == null) {
            if(getCachedLoginUser() == null || getCachedLoginUser().getUser() == null)
                return null;
            cacheKeyBuilder = new StringBuilder();
            cacheKeyBuilder.append(UserDynamic.class.getSimpleName() + "_" + getCachedLoginUser().getUser().getDmId());
        }
        return cacheKeyBuilder.toString();
    }

    private void initList() {
        // The image loader is configured before the adapter is created, so rows bound later load
        // with these placeholder settings.
        ImagePickerUtils.initImageLoader(R.drawable.default_background, R.drawable.default_background, true, true, 100);

        listView = new DynamicListAdapter(this, context);
        logoWidth = (int) (getResources().getDimension(R.dimen.dynamic_logo_width));
        listView.removeDivider();

        computeImageWidth();
        // ensureContentContainer assigns headView, so it has to run before setHeaderVisible, which
        // reads it.
        this.ensureContentContainer();
        setHeaderVisible(false);
        container.addView(listView);

        dataList = listView.getDatas();
        // The cache load, and the network request chained after it, start only when the adapter
        // reports no items, either null or empty.
        if(dataList == null || dataList.size() == 0) {
            new DynamicLoadTask().execute();
        }
    }

    /**
     * Runs the cache read in doInBackground off the UI thread; onPostExecute then runs on the UI
     * thread, where touching dataList and the adapter is allowed.
     */
    class DynamicLoadTask extends AsyncTask<Void, Void, List<UserDynamic>> {

        public DynamicLoadTask() {
        }

        @Override
        protected List<UserDynamic> doInBackground(Void... params) {
            // getCacheKey may return null here when no user is logged in; the result is whatever
            // CacheUtils gives back for that key.
            List<UserDynamic> resultData = CacheUtils.getInstance(context).getListData(UserDynamic.class, getCacheKey(), true);
            return resultData;
        }

        @Override
        protected void onPostExecute(List<UserDynamic> result) {
            super.onPostExecute(result);
            LogUtils.d(simpleClassName, "userDynamics:" + result);
            // Cached items replace the list only when there are some. The network request below
            // runs in every case, so the cached feed shows first and the fresh one replaces it
            // when the reply comes in.
            if (result != null && result.size() > 0) {
                dataList.clear();
                dataList.addAll(result);
                listView.notifyDataSetChanged();
            }
            requestDynamics(pageNo, REQUEST_UPDATE_CATEGORIES);
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the personal dynamics screen for the user of selectedDynamic, which must be
            // non-null by the time the head image is tapped.
            case R.id.headImage:
                Intent intent = new Intent(context, ActivityPersonalDynamic.class);
                intent.putExtra("user", selectedDynamic.getUser());
                startActivity(intent);
                break;
        }
    }

    void bindItemClick(DynamicViewHolder holder, final UserDynamic dynamic) {
        // Each bind gives the row a new listener holding this activity and that row's dynamic, so
        // a recycled row never keeps the previous item.
        holder.itemView.setOnClickListener(new ActivityDynamicActionListener(this, dynamic));
    }

    void refreshDynamic(UserDynamic dynamic) {
        // Opens the detail screen, passing the whole dynamic under the "userDynamic" extra.
        Intent intent = new Intent(context, ActivityDynamicDetail.class);
        intent.putExtra("userDynamic", dynamic);
        startActivity(intent);
    }

    final void bindCoupon(DynamicViewHolder holder, UserDynamic dynamic, User user) {
        Coupon coupon = dynamic.getCoupon();
        // With no coupon the container is hidden, so a recycled row that earlier showed a coupon
        // does not keep it.
        if(coupon == null) {
            holder.couponContainer.setVisibility(View.GONE);
        } else {
            holder.couponContainer.setVisibility(View.VISIBLE);
            if(coupon != null) {
                holder.couponNameView.setText(coupon.getName());
                CouponIconHelper.getInstance().setCouponIcon(coupon.getType(), holder.couponTypeView);
                // Shows the coupon's end time in yyyy-MM-dd HH:mm after the label "有效期：" (validity
                // period).
                holder.couponDetailView.setText("有效期："+ TimeDialogUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));
                holder.couponContainer.setOnClickListener(new ActivityDynamicCouponClickListener(this, coupon, user));
            }
        }
    }

    void openCouponDetail(Coupon coupon, User couponUser) {
        Intent intent = new Intent(context, ActivityPullCouponDetail.class);
        // The detail screen gets only the coupon's id plus the user who offers it, not the Coupon
        // object.
        intent.putExtra("couponId", coupon.getDmId());
        intent.putExtra("couponUser", couponUser);
        startActivity(intent);
    }

    void toggleActions(boolean show, View contentView) {
        // One listener is shared by all three animations, so the popup and its comment and praise
        // containers expand or collapse together.
        ActivityDynamicAnimationListener listener = new ActivityDynamicAnimationListener(this, contentView, show);

        if (show) {
            actionsAnimating = true;
            ViewAnimations.expandHorizantal(contentView, listener);
            ViewAnimations.expandHorizantal(contentView.findViewById(R.id.commentContainer), listener);
            ViewAnimations.expandHorizantal(contentView.findViewById(R.id.praiseContainer), listener);
        } else {
            actionsAnimating = true;
            ViewAnimations.collapseHorizantal(contentView, listener);
            ViewAnimations.collapseHorizantal(contentView.findViewById(R.id.commentContainer), listener);
            ViewAnimations.collapseHorizantal(contentView.findViewById(R.id.praiseContainer), listener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked before passing the event on, so the activity sees every touch even when a child
        // view consumes it later.
        if (popView != null && popView.getVisibility() == View.VISIBLE) {
            Rect location = new Rect();
            anchorView.getGlobalVisibleRect(location);
            // Compares the raw event coordinates with anchorView's global visible rect; e.g. with
            // the anchor at (600,300)-(700,350), a touch at (100,400) falls outside and collapses
            // popView. anchorView must be set whenever popView is visible.
            if(!location.contains((int)ev.getX(), (int)ev.getY())) {
                if(!actionsAnimating) {
                    actionsAnimating = true;
                    toggleActions(false, popView);
                }
            }
        }
        // The event is always passed on, so a tap outside also reaches the view under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Holds a row's views, looked up once when the holder is created instead of on every bind.
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {
        final TextView userTagView;
        final TextView nameView;
        final TextView timeView;
        final TextView addressView;
        final TextView distanceView;
        final TextView commentNumView;
        final TextView praiseNumView;
        final ImageView praiseIcon;
        final TextView contentView;
        final GridViewInScroll imageGrid;
        final ImageView headImageView;
        final View praiseOrCommentView;
        final View praiseContainer;
        final View commentContainer;
        final View couponContainer;
        final View gridContainer;
        final View deleteView;
        private final TextView couponNameView;
        private final TextView couponDetailView;
        private final View couponTypeView;
        final TextView praiseView;
        final LinearLayout popWinContainer;
        public DynamicViewHolder(View itemView) {
            super(itemView);
            headImageView = (ImageView) itemView.findViewById(R.id.headImage);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            userTagView = (TextView) itemView.findViewById(R.id.userTag);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            addressView = (TextView) itemView.findViewById(R.id.tvAddress);
            distanceView = (TextView) itemView.findViewById(R.id.tvDistance);
            praiseNumView = (TextView) itemView.findViewById(R.id.tvPraiseNum);
            commentNumView = (TextView) itemView.findViewById(R.id.tvCommentNum);
            praiseIcon = (ImageView) itemView.findViewById(R.id.ivPriase);
            praiseOrCommentView = itemView.findViewById(R.id.praiseOrCommentView);
            // The praise and comment containers are looked up inside praiseOrCommentView rather
            // than the whole row, matching the views toggleActions animates.
            praiseContainer = praiseOrCommentView.findViewById(R.id.praiseContainer);
            commentContainer = praiseOrCommentView.findViewById(R.id.commentContainer);
            couponContainer = itemView.findViewById(R.id.couponContainer);
            gridContainer = itemView.findViewById(R.id.gridContainer);
            deleteView = itemView.findViewById(R.id.deleteView);
            imageGrid = (GridViewInScroll) itemView.findViewById(R.id.iamgeGridView);
            contentView = (TextView) itemView.findViewById(R.id.dynamicContent);
            couponNameView = (TextView) itemView.findViewById(R.id.coupon_name);
            couponDetailView = (TextView) itemView.findViewById(R.id.couponDetail);
            praiseView = (TextView) itemView.findViewById(R.id.tvPraise);
            popWinContainer = (LinearLayout) itemView.findViewById(R.id.popWinContainer);
            couponTypeView = itemView.findViewById(R.id.couponType);
        }
    }

    void requestDynamics(int pageNo, int requestCode){
        // The reply arrives asynchronously in onNetworkResponse with this same requestCode.
        HttpUtils.getHttpUtils().getDynamicCircle(pageNo, requestCode, this);
    }

    private void computeImageWidth() {
        int screenWidth = Application.instance.getScreentSize().getWidth();
        float padding = getResources().getDimension(R.dimen.dynamic_padding);
        float logoWidth = getResources().getDimension(R.dimen.dynamic_logo_width);
        float marginDynamic = getResources().getDimension(R.dimen.dynamic_logo_margin_grid_image);
        float gridItemPadding = getResources().getDimension(R.dimen.dynamic_grid_item_padding);
        int imageMaxNum = getResources().getInteger(R.integer.words_max_size_dynamic_list_images);
        // Width per image = (screen - 2 × padding - logo - margin) / images per row - item
        // padding, truncated to int; e.g. (1080 - 60 - 120 - 30) / 3 - 10 = 280. The local
        // logoWidth is a float read here, separate from the field of the same name.
        this.gridImageWidth = (int) ((screenWidth - padding * 2 - logoWidth - marginDynamic) / imageMaxNum - gridItemPadding) ;
    }

    private void initToolbar() {
        this.setToolbarMiddleTitle(getString(R.string.dynamic));
        this.setToolBarRightMenuIcon(R.drawable.dynamic_edit, this);
    }

    @Override
    public void onRightMenuClick() {
        String[] menus;
        // Users of type 2 get the publish menu, all others the personal one; a logged-in user must
        // exist or this dereference fails.
        if(FragmentBase.getLoginUser().getUser().getUserType() == 2) {
            menus = getResources().getStringArray(R.array.dynamic_publish_dlg);
        } else {
            menus = getResources().getStringArray(R.array.dynamic_personal_dlg);
        }
        //设置各个按钮
        menuDialog = new ActionSheet(this, menus, new ActivityDynamicPublishMenuListener(this));
        menuDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 or 2 and a non-null UserDynamic extra is handled; any
        // other result leaves the list unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                    case 2:
                        if(data != null) {
                            UserDynamic dynamic = (UserDynamic) data.getSerializableExtra("com.yw01.lovefree.ui.dynamic");
                            if(dynamic != null) {
                                // The new dynamic goes to the top of the list; it is not written
                                // to the cache here, so it reaches the cache only when a later
                                // refresh stores the list.
                                dataList.add(0, dynamic);
                                listView.notifyDataSetChanged();
                                listView.setRefreshing(false);
                            }
                        }
                        break;
                }

                break;
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        int returnCode = result.getCode();
        // A return code of 0 means success; any other code stops the refresh spinner and shows the
        // message looked up by that code.
        if (returnCode == 0) {
            switch (requestCode) {
                // A non-empty page replaces the whole list; fewer than 2 items turns load-more off
                // (1 item → false, 10 → true). An empty page leaves the list as it was and turns
                // load-more on. The resulting list is then written to the cache.
                case REQUEST_UPDATE_CATEGORIES:
                    List<UserDynamic> dynamics = result.getObjectList(UserDynamic.class);
                    if (dynamics != null && dynamics.size() > 0) {
                        dataList.clear();
                        dataList.addAll(dynamics);
                        listView.setCanLoadMore(dynamics.size() < 2 ? false : true);
                    } else {
                        listView.setCanLoadMore(true);
                    }
                    listView.notifyDataSetChanged();
                    listView.setRefreshing(false);
                    CacheUtils.getInstance(context).storeListData(dataList, UserDynamic.class, getCacheKey(), true);
                    break;
                // A non-empty page is appended with load-more kept on only for 2 or more items; an
                // empty page turns load-more off, so paging stops.
                case REQUEST_DYNAMIC_LOAD_MORE:
                    List<UserDynamic> loadMoreList = result.getObjectList(UserDynamic.class);
                    if (loadMoreList != null && loadMoreList.size() > 0) {
                        dataList.addAll(loadMoreList);
                        listView.notifyDataSetChanged();
                        if (loadMoreList.size() < 2) {
                            listView.setCanLoadMore(false);
                        } else {
                            listView.setCanLoadMore(true);
                        }
                        listView.setRefreshing(false);
                    } else {
                        listView.setCanLoadMore(false);
                    }
                    listView.setRefreshing(false);
                    break;
                // Handled the same way as the first load: replace, set load-more, redraw and store
                // the list in the cache.
                case REQUEST_DYNAMIC_REFRESH:
                    List<UserDynamic> mCircleList = result.getObjectList(UserDynamic.class);
                    if (mCircleList != null && mCircleList.size() > 0) {
                        dataList.clear();
                        dataList.addAll(mCircleList);
                        listView.setCanLoadMore(mCircleList.size() < 2 ? false : true);
                    } else {
                        listView.setCanLoadMore(true);
                    }
                    listView.notifyDataSetChanged();
                    listView.setRefreshing(false);
                    CacheUtils.getInstance(context).storeListData(dataList, UserDynamic.class, getCacheKey(), true);
                    break;
                // Marks the item at clickedPosition as praised and raises its count by one, e.g. 5
                // → 6; the item must have a non-null DynamicCount.
                case REQUEST_DYNAMIC_PRAISE:
                    UserDynamic dynamic = dataList.get(clickedPosition);
                    DynamicCount count = dynamic.getDynamicCount();
                        dynamic.setIsPraise(true);
                    long praiseCount = count.getPraiseCount();
                    praiseCount++;
                    count.setPraiseCount(praiseCount);
                    listView.notifyDataSetChanged();
                    break;
                // Mirror of the praise branch: clears the flag and lowers the count by one, e.g. 6
                // → 5, with no floor at zero.
                case REQUEST_DYNAMIC_NOT_PRAISE:
                    UserDynamic dynamic1 = dataList.get(clickedPosition);
                    DynamicCount count1 = dynamic1.getDynamicCount();
                    dynamic1.setIsPraise(false);
                    long praiseCount1 = count1.getPraiseCount();
                    praiseCount1--;
                    count1.setPraiseCount(praiseCount1);
                    listView.notifyDataSetChanged();
                    break;
            }
        } else {
            listView.setRefreshing(false);
            ToastManager.getInstance().showToast(context, Constants.ERROR_MESSAGES.get(returnCode));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i(simpleClassName, "onRestart");
        // Redraws the rows when the activity comes back, so changes made to items in place while
        // it was stopped show up.
        listView.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
