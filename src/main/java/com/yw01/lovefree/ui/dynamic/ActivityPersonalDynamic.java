/*
 * Shows the dynamic posts of the user passed in the "user" intent extra, who can be the logged-in
 * user or someone else. onCreate builds a PersonalDynamicAdapter, shares its list as dataList and
 * requests the first page. onNetworkResponse then merges each result according to its request
 * code. Small listener classes in the package call back into the package-private fields and
 * methods here: they set selectedPosition, praiseCountView and containerView before they start a
 * request or an animation. dispatchTouchEvent reads expandedView, containerView and animating so
 * that a touch outside the open action panel collapses it.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Intent;
import android.graphics.Rect;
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
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.OnRongCloudMessageReveivedListener;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.FragmentBase;
import com.yw01.lovefree.ui.coupon.ActivityPullCouponDetail;
import com.yw01.lovefree.ui.coupon.CouponIconHelper;
import com.yw01.lovefree.ui.customeview.GridViewInScroll;
import com.yw01.lovefree.ui.customeview.ImagePickerUtils;
import com.yw01.lovefree.ui.listener.RightMenuClickListener;
import com.yw01.lovefree.util.DimensionUtils;
import com.yw01.lovefree.util.TimeDialogUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;
import com.yw01.lovefree.wigdet.ActionSheet;
import com.yw01.lovefree.wigdet.ConfirmDialog;

import java.util.List;

/**
 * 个人的动态列表，也可以是他人
 */
public class ActivityPersonalDynamic extends ActivityDynamicBase implements
        OnRongCloudMessageReveivedListener, RightMenuClickListener {

    /**
     * Set by PraiseClickListener to the clicked row's praise count view just before a praise
     * request is sent.
     */
    TextView praiseCountView;

    TextView praiseView;
    /**
     * Filled from the cached login user by isSelf and updateTitle, and compared by dmId with the
     * user being shown.
     */
    User loginUser;
    /**
     * 传递过来的用户
     */
    private User user;
    /**
     * The entry that a successful code-104 response removes from dataList, matched by equality.
     */
    UserDynamic selectedDynamic;
    /**
     * Row index set by PraiseClickListener; the 103 and 105 responses index dataList with whatever
     * value this holds when the response arrives.
     */
    int selectedPosition;
    /**
     * The confirm dialog that DialogNegativeListener dismisses when the user cancels.
     */
    ConfirmDialog dialog;
    ActionSheet popupMenu;

    /**
     * 36 dp converted to pixels once, when the activity is created.
     */
    private int iconSize = (int) DimensionUtils.dp2px(36);
    private int logoWidth;
    /**
     * When this is non-null and visible, dispatchTouchEvent collapses it on any touch outside
     * containerView.
     */
    View expandedView;
    /**
     * Its on-screen bounds mark the area where a touch keeps the panel open;
     * PersonalItemClickListener sets it to the row's praise icon. It must be set whenever
     * expandedView is visible, since dispatchTouchEvent reads its bounds with no null check.
     */
    View containerView;
    /**
     * Set true at the start of every animateActions call; while it is true, dispatchTouchEvent
     * starts no further collapse.
     */
    boolean animating;

    /**
     * Page number of the list, starting at 1; the first load sends it with request code 100.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "user" extra none of the setup below runs, so the screen gets neither a list
        // nor a title.
        user = (User) getIntent().getSerializableExtra("user");
        if (user != null) {
            // The content container must exist before registerChangeReceiver adds the list view to
            // it.
            ensureContentContainer();
            setHeaderVisible(false);
            updateTitle();
            registerChangeReceiver();
        }
    }

    private void registerChangeReceiver() {
        // The image loader is configured before the adapter is built and before the first page is
        // requested.
        ImagePickerUtils.initImageLoader(R.drawable.default_background, R.drawable.default_background, true, true,
                100);
        listView = new PersonalDynamicAdapter(this, context);
        logoWidth = (int) getResources().getDimension(R.dimen.dynamic_logo_width);
        listView.removeDivider();
        container.addView(listView);
        // The response handlers edit dataList and then call notifyDataSetChanged on the adapter,
        // so this must be the list the adapter displays.
        dataList = listView.getDatas();
        // Code 100 makes onNetworkResponse replace the whole list with the returned page.
        loadDynamics(page, 100);

    }

    /**
     * Returns true only when a cached login user with a user object exists, a shown user exists
     * and their dmId values are equal. As a side effect it stores the login user in loginUser.
     */
    final boolean isSelf() {
        boolean self = false;
        if (getCachedLoginUser() != null && getCachedLoginUser().getUser() != null) {
            {
                if (user != null) {
                    loginUser = getCachedLoginUser().getUser();
                    if (loginUser.getDmId() == user.getDmId()) {
                        self = true;
                    }
                }
            }
        }
        return self;
    }

    void bindItemClick(PersonalDynamicHolder vh, UserDynamic dynamic) {

        vh.itemView.setOnClickListener(new PersonalDynamicClickListener(this, dynamic));
    }

    void refreshDynamic(UserDynamic dynamic) {
        Intent intent = new Intent(context, ActivityDynamicDetail.class);
        intent.putExtra("userDynamic", dynamic);
        startActivity(intent);
    }

    /**
     * Fills the coupon box only when the dynamic carries a coupon. With a null coupon the
     * container's visibility is not touched, so a recycled row keeps whatever state it had before.
     */
    final void bindCoupon(PersonalDynamicHolder holder, UserDynamic dynamic, User user) {
        Coupon coupon = dynamic.getCoupon();
        if (coupon != null) {
            holder.couponContainer.setVisibility(View.VISIBLE);
            if (coupon != null) {
                holder.couponName.setText(coupon.getName());
                // The expiry time is formatted with the pattern yyyy-MM-dd HH:mm after the label
                // "有效期：".
                holder.couponDetail.setText("有效期：" + TimeDialogUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));
                CouponIconHelper.getInstance().setCouponIcon(coupon.getType(),
                        holder.couponTypeIcon);

                // A tap passes this coupon and the row's user to PersonalCouponClickListener.
                holder.couponContainer.setOnClickListener(new PersonalCouponClickListener(this, coupon, user));
            }
        }
    }

    /**
     * 抵用券
     */
    void openCouponDetail(Coupon coupon, User couponUser) {
        Intent intent = new Intent(context, ActivityPullCouponDetail.class);
        intent.putExtra("couponId", coupon.getDmId());
        intent.putExtra("couponUser", couponUser);
        startActivity(intent);
    }

    /**
     * One listener instance is shared by all three animations, which expand or collapse the panel
     * together with its comment and praise containers.
     */
    void animateActions(boolean enable, View actionsView) {
        // Animate panel to hidden or shown based on param
        PersonalPanelAnimationListener animListener = new PersonalPanelAnimationListener(this, actionsView,
                enable);
        if (enable) {
            animating = true;
            ViewAnimations.expandHorizantal(actionsView, animListener);
            ViewAnimations.expandHorizantal(actionsView.findViewById(R.id.commentContainer), animListener);
            ViewAnimations.expandHorizantal(actionsView.findViewById(R.id.praiseContainer), animListener);
        } else {
            animating = true;
            ViewAnimations.collapseHorizantal(actionsView, animListener);
            ViewAnimations.collapseHorizantal(actionsView.findViewById(R.id.commentContainer), animListener);
            ViewAnimations.collapseHorizantal(actionsView.findViewById(R.id.praiseContainer), animListener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击面板以外的区域时收起面板
        if (expandedView != null && expandedView.getVisibility() == View.VISIBLE) {
            // Worked example: if containerView's visible rect spans (100,200)-(150,250), a touch
            // at (20,30) lies outside it and starts a collapse.
            Rect outRect = new Rect();

            containerView.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getX(), (int) ev.getY())) {
                // Move events keep arriving while a collapse runs; this check starts only one. The
                // event is always passed on to super, so the tap still reaches its target.
                if (!animating) {
                    animating = true;
                    animateActions(false, expandedView);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does nothing when there is no user. reqCode selects how the result is merged: 100 and 102
     * replace the list, 101 appends to it.
     */
    void loadDynamics(int page, int reqCode) {
        if (user != null) {
            HttpUtils.getHttpUtils().queryDynamicCircle(user.getDmId(), page, reqCode, this);
        }
    }

    /**
     * Splits the width left after both side paddings by the integer resource, then subtracts the
     * item padding. Example: width 1080, padding 30, resource 3 and item padding 6 give (1080 −
     * 60) / 3 − 6 = 334.
     */
    final int getImageWidth() {
        int screenWidth = Application.instance.getScreentSize().getWidth();
        float padding = getResources().getDimension(R.dimen.dynamic_padding);
        float itemPadding = getResources().getDimension(R.dimen.dynamic_grid_item_padding);
        int imageWidth = (int) ((screenWidth - padding * 2) / getResources().getInteger(
                R.integer.words_max_size_dynamic_list_images)
                - itemPadding);
        return imageWidth;
    }

    /**
     * Your own list gets "我的动态" plus an edit icon that leads to onRightMenuClick; anyone else's
     * list gets "<nickname>的动态". When a user is logged in but the cached login user or its user is
     * null, no title is set at all.
     */
    private void updateTitle() {
        if (user == null) {
            this.setToolbarMiddleTitle("动态");
        } else {
            if (ActivityMain2.isUserLogin()) {
                LoginUser loginUser = getCachedLoginUser();
                if (loginUser != null) {
                    if (loginUser.getUser() != null) {
                        this.loginUser = getCachedLoginUser().getUser();
                        if (user.getDmId() == this.loginUser.getDmId()) {
                            setToolbarMiddleTitle("我的动态");
                            setToolBarRightMenuIcon(R.drawable.dynamic_edit,
                                    this);
                        } else {
                            setToolbarMiddleTitle(user.getNickname() + "的动态");
                        }
                    }
                }
            } else {
                setToolbarMiddleTitle(user.getNickname() + "的动态");
            }
        }
    }

    /**
     * 弹出动态操作菜单
     */
    @Override
    public void onRightMenuClick() {
        // Shows nothing when there is no login user. User type 2 gets the dynamic_publish_dlg
        // items and every other type gets dynamic_personal_dlg; the choice is handled by
        // PersonalPublishMenuListener.
        if (FragmentBase.getLoginUser() != null && FragmentBase.getLoginUser().getUser() != null) {
            String[] menuItems = null;
            if (FragmentBase.getLoginUser().getUser().getUserType() == 2) {
                menuItems = this.getResources().getStringArray(R.array.dynamic_publish_dlg);
            } else {
                menuItems = this.getResources().getStringArray(R.array.dynamic_personal_dlg);
            }
            popupMenu = new ActionSheet(this, menuItems, new PersonalPublishMenuListener(this));
            popupMenu.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1 and 2 are handled the same way: the returned dynamic goes to the top of
        // the list. A result without that extra leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    if (data != null) {
                        // 服务器端返回了该对象，所以拿出来插入到数据中显示。
                        UserDynamic dynamic = (UserDynamic) data
                                .getSerializableExtra("com.yw01.lovefree.ui.dynamic");
                        if (dynamic != null) {
                            dataList.add(0, dynamic);
                            listView.notifyDataSetChanged();
                            listView.setRefreshing(false);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onNetworkResponse(int reqcode, NetworkResult result) {
        super.onNetworkResponse(reqcode, result);
        int code = result.getCode();

        // 关闭加载对话框
        dismissLoadingDialog();
        if (code == 0) {
            switch (reqcode) {
                // An initial load (100) or a refresh (102) replaces the list. An empty result
                // keeps the old items and leaves loading more enabled.
                case 100:
                case 102:
                    List<UserDynamic> dynamics = result.getObjectList(UserDynamic.class);
                    if (dynamics != null && dynamics.size() > 0) {
                        dataList.clear();
                        dataList.addAll(dynamics);
                        // 如果返回的数据小于每页的大小，则不能再加载更多了
                        listView.setCanLoadMore(dynamics.size() >= 2);
                    } else {
                        listView.setCanLoadMore(true);
                    }
                    listView.notifyDataSetChanged();
                    listView.setRefreshing(false);
                    break;
                case 101:
                    // Load-more (101) appends the page; an empty page turns loading more off.
                    List<UserDynamic> nextdynamics = result.getObjectList(UserDynamic.class);
                    if (nextdynamics != null && nextdynamics.size() > 0) {
                        dataList.addAll(nextdynamics);

                        listView.notifyDataSetChanged();
                        listView.setCanLoadMore(nextdynamics.size() >= 2);
                        listView.setRefreshing(false);
                    } else {
                        listView.setCanLoadMore(false);
                    }
                    listView.setRefreshing(false);
                    break;
                case 103:
                    // A praise success flags the item at selectedPosition and adds 1 to its count;
                    // code 105 below clears the flag and subtracts 1. Both assume the index still
                    // points to the same item.
                    UserDynamic topixPraise = dataList.get(selectedPosition);
                    DynamicCount praiseCount = topixPraise.getDynamicCount();
                    topixPraise.setIsPraise(true);
                    praiseCount.setPraiseCount(praiseCount.getPraiseCount() + 1);
                    listView.notifyDataSetChanged();
                    break;
                case 105:
                    UserDynamic topix = dataList.get(selectedPosition);
                    DynamicCount praiseCountRemvove = topix.getDynamicCount();
                    topix.setIsPraise(false);
                    praiseCountRemvove.setPraiseCount(praiseCountRemvove.getPraiseCount() - 1);
                    listView.notifyDataSetChanged();
                    break;
                case 104:
                    dataList.remove(selectedDynamic);
                    this.listView.notifyDataSetChanged();
                    this.listView.setRefreshing(false);
                    break;
            }
        } else {
            // On a failure, the refresh spinner stops and a toast shows the ERROR_MESSAGES entry
            // for the code.
            this.listView.setRefreshing(false);
            ToastManager.getInstance().showToast(context, Constants.ERROR_MESSAGES.get(code));
        }
    }

    /**
     * Looks up each row's views once. The praise and comment containers are searched inside
     * actionsView, not in the whole item.
     */
    class PersonalDynamicHolder extends RecyclerView.ViewHolder {
        final TextView praiseNumView;
        final TextView commentNumView;
        final ImageView praiseIcon;
        final View actionsView;
        final View praiseContainer;
        final View commentContainer;
        final View couponContainer;
        private final View couponTypeIcon;
        final GridViewInScroll imageGrid;
        final TextView contentView;
        final ImageView deleteButton;
        private final TextView couponName;
        private final TextView couponDetail;
        final TextView praiseView;
        private final TextView couponMoney;
        final TextView timeLeftView;
        final LinearLayout popupContainer;

        public PersonalDynamicHolder(View itemView) {
            super(itemView);
            this.praiseNumView = (TextView) itemView.findViewById(R.id.tvPraiseNum);
            this.commentNumView = (TextView) itemView.findViewById(R.id.tvCommentNum);
            this.praiseIcon = (ImageView) itemView.findViewById(R.id.ivPriase);
            this.actionsView = itemView.findViewById(R.id.praiseOrCommentView);
            this.praiseContainer = actionsView.findViewById(R.id.praiseContainer);
            this.commentContainer = actionsView.findViewById(R.id.commentContainer);
            this.couponContainer = itemView.findViewById(R.id.couponContainer);
            this.imageGrid = (GridViewInScroll) itemView.findViewById(R.id.iamgeGridView);
            this.contentView = (TextView) itemView.findViewById(R.id.dynamicContent);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.deleteView);
            this.couponName = (TextView) itemView.findViewById(R.id.coupon_name);
            this.couponDetail = (TextView) itemView.findViewById(R.id.couponDetail);
            this.praiseView = (TextView) itemView.findViewById(R.id.tvPraise);
            this.couponMoney = (TextView) itemView.findViewById(R.id.coupon_money);
            this.timeLeftView = (TextView) itemView.findViewById(R.id.tvTimeLeft);
            this.popupContainer = (LinearLayout) itemView.findViewById(R.id.popWinContainer);
            this.couponTypeIcon = (View) itemView.findViewById(R.id.couponType);
        }
    }

}
