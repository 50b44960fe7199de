/*
 * Shows the user's coupons in a pull-to-refresh list and fetches pages of them over the network.
 * On creation it reads whether the screen is in select mode, adds the layout, builds the list
 * adapter and requests page one. Responses arrive in onNetworkResponse, where the request code
 * decides whether the page replaces the list or is appended to it. The coupons field is the
 * adapter's own data list, so changes to it appear after notifyDataSetChanged. formatPriceHtml and
 * filterInput are helpers for display text.
 */
package com.yw01.lovefree.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.UserCoupon;
import com.yw01.lovefree.ui.ActivityBase;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

public class ActivityMyCoupon2 extends ActivityBase {
    /**
     * These values are sent as the request code of the coupon request and come back with the
     * response. Codes 1 and 2 replace the list and code 3 appends to it.
     */
    private final int TYPE_INITIAL = 1;
    private final int TYPE_REFRESH = 2;
    private final int TYPE_LOAD_MORE = 3;

    /**
     * Set to this activity in ensureContentContainer and used for the adapter and for error
     * toasts.
     */
    Context context3;
    private PullToRefreshRecyclerView<UserCoupon> couponList;
    List<UserCoupon> coupons;
    private LinearLayout container;
    /**
     * True when the activity is started with the extra selectCoupon set; it stays false without an
     * intent or without the extra.
     */
    boolean selectMode;

    public ActivityMyCoupon2() {

    }

    /**
     * Page number for coupon requests; onResume sets it back to 1.
     */
    int pageIndex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        if (intent != null) {
            this.selectMode = intent.getBooleanExtra("selectCoupon", false);
        }

        // Must run before setView, because the adapter is built with context3, which would still
        // be null otherwise.
        ensureContentContainer();
        addContentView(R.layout.fragment_my_coupon2);
        setView();

        loadCoupons(pageIndex, TYPE_INITIAL);


    }

    private void ensureContentContainer() {
        this.context3 = this;
    }

    public void setView() {
        container = (LinearLayout) findViewById(R.id.fragmentMyCouponContainer);
        loadCoupons(pageIndex, TYPE_INITIAL);
        couponList = new MyCouponAdapter(this, context3);
        // The list obtained here belongs to the adapter, so editing coupons edits what the list
        // shows.
        coupons = couponList.getDatas();
        container.addView(couponList);
        couponList.removeDivider();

    }

    //type 金额优惠券  折扣优惠券
    String formatPriceHtml(float price, int type) {

        // Example: price 12.5 gives the text "12.5", which splits into "12" and "5". For type 1
        // the single fraction digit is padded, giving a big 12 and a small ".50元"; 12.0 gives
        // ".00元". For any other type, 12.5 gives a small ".5折".
        String priceText = price + "";

        // split takes a regular expression, so the dot is written as a character class to match a
        // literal dot.
        String[] parts = priceText.split("[.]");
        if (type == 1) {
            //金额优惠券   元
            return parts.length > 1 ? "<big><big>" + parts[0] + "</big></big><small>." + (parts[1].length() == 1 ? parts[1] + "0" : parts[1]) + "元</small>" : "<big><big>" + price + "</big></big><small>.00元</small>";
        } else {
            //折扣优惠券
            return parts.length > 1 ? "<big><big>" + parts[0] + "</big></big><small>." + parts[1] + "折</small>" : "<big><big>" + price + "</big></big><small>折</small>";
        }
    }


    final String filterInput(String text) {
        // Delegates to StringUtils.filterString, passing the no_input resource text as the second
        // argument.
        return StringUtils.filterString(text, this.getResources().getString(R.string.no_input));
    }

    void loadCoupons(int page, int requestCode) {
        // The activity is passed as the callback, so the response reaches onNetworkResponse with
        // the same request code.
        HttpUtils.getHttpUtils().getUserCouponList(page, requestCode, this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resets paging to the first page on every resume, without reloading the list.
        pageIndex = 1;
        LogUtils.debug(simpleClassName, "onResume");
        this.setToolbarMiddleTitle(R.string.myCoupon);
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        // The base class handles the response first, and then this screen applies its own
        // handling.
        super.onNetworkResponse(requestCode, result);
        int code = result.getCode();


        if (code == 0) {
            switch (requestCode) {
                case 2:
                // The initial load and a refresh are handled the same way.
                case 1: {
                    List<UserCoupon> lists = result.getObjectList(UserCoupon.class);
                    LogUtils.info(simpleClassName, lists + "");
                    if (lists == null) {
                        couponList.setCanLoadMore(false);
                    } else {
                        // Further loading stays on only when this page held at least two coupons.
                        // A page of 1 turns it off and a page of 2 leaves it on.
                        couponList.setCanLoadMore(lists.size() >= 2);
                    }
                    // A null result leaves the existing coupons shown; an empty result clears
                    // them.
                    if (lists != null && coupons != null) {
                        coupons.clear();
                        coupons.addAll(lists);
                    }
                    couponList.setRefreshing(false);
                    couponList.notifyDataSetChanged();

                    return;
                }
                case TYPE_LOAD_MORE:
                    List<UserCoupon> moreCoupons = result.getObjectList(UserCoupon.class);

                    // A null page or an empty page turns off further loading and appends nothing.
                    if (moreCoupons == null) {
                        couponList.setCanLoadMore(false);
                    } else {
                        couponList.setCanLoadMore(moreCoupons.size() > 0);
                        if (moreCoupons.size() > 0 && coupons != null) {
                            coupons.addAll(moreCoupons);
                        }
                    }

                    couponList.setRefreshing(false);
                    couponList.notifyDataSetChanged();

                    return;

                default:
                    return;
            }
        } else {
            // For any nonzero code, the message stored for that code in Constants.ERROR_MESSAGES
            // is shown. Then refreshing stops and the list is put into its error state.
            ToastManager.getInstance().showToast(context3, Constants.ERROR_MESSAGES.get(code), 1);
            if (couponList != null) {
                couponList.setRefreshing(false);
                couponList.notifyDataSetChanged();
                couponList.setError();

            }
        }


    }

    /**
     * Holds a coupon row's views, each found by id once when the holder is created.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        final View itemView;
        final ImageView typeImage;
        final TextView moneyText;
        final TextView timeText;
        final ImageView statusImage;
        final TextView sellerText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            typeImage = (ImageView) itemView.findViewById(R.id.couponTypeImageView);
            moneyText = (TextView) itemView.findViewById(R.id.couponMoney);
            timeText = (TextView) itemView.findViewById(R.id.couponTime);
            statusImage = (ImageView) itemView.findViewById(R.id.couponStatus);
            sellerText = (TextView) itemView.findViewById(R.id.sellerName);
        }
    }
}
