/*
 * Runs a contact search screen whose mode comes from the static searchType, set before the
 * fragment is shown: 1 searches fans, 2 followed friends, 3 users by phone number. Submitting text
 * through onAction resets paging, turns mode 3 into an exact (4) or fuzzy (5) phone lookup, and
 * calls requestSearch. requestSearch creates the result list on first use and sends the matching
 * HttpUtils request. onNetworkResponse merges each reply into users, toggles load-more and the
 * no-result view, and clears the loading flag so the next search can go. bindUserItem fills one
 * result row according to the user's type.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.CatergoryTag;
import com.yw01.lovefree.model.IndustryCatergory;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserRegion;
import com.yw01.lovefree.ui.customeview.MySearchView;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

/**
 * Fuction:  搜索朋友页面   <Br>
 *
 */
public class FragmentContactsSearch extends FragmentBase implements MySearchView.OnSearchViewActionListener {
    private PullToRefreshRecyclerView listView;
    /** 根据类型确定是搜索粉丝，朋友，用户 */
    static int searchType = -1;

    /**
     * Modes that searchType switches to for phone searches; the same numbers label the exact and
     * fuzzy replies in onNetworkResponse.
     */
    private final int exactPhoneType = 4;
    private final int fuzzyPhoneType = 5;

    private MySearchView searchView;
    private FrameLayout searchResultContainer;
    private View noResultView;

    /**
     * Holds what listView.getDatas() returns; replies clear and append to it, then tell listView
     * to redraw.
     */
    List<User> users;

    /**
     * True from the moment a request is sent until its reply is handled, so requestSearch drops
     * any search submitted in between.
     */
    private boolean loading;

    /**
     * Read only when a type 1001 reply with code 100082 or 100083 opens a seller screen.
     */
    long sellerId;
    String sellerName;

    /**
     * Last submitted text; onAction ignores a submission equal to it, so resubmitting the same
     * keyword sends nothing.
     */
    private String keyword = "";
    /**
     * 1-based page for the next paged request; page 1 replaces the results, later pages append.
     */
    int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contacts_search, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No mode was set, or an earlier instance's onDestroy reset it, so the screen closes at
        // once.
        if (searchType == -1) {
            activity.finish();
            return;
        }
        searchView = (MySearchView) rootView.findViewById(R.id.mySearchView);
        searchResultContainer = (FrameLayout) rootView.findViewById(R.id.searchResultContainer);
        noResultView = rootView.findViewById(R.id.noneSearchResultView);

        searchView.setOnSearchViewActionListener(this);
        searchView.setEditTextSize(14);

        // Mode 3 also switches the keyboard to phone input; any other value keeps the layout's
        // default hint.
        switch (searchType) {
            case 1:
                searchView.setSearchHint("搜索粉丝");
                break;
            case 2:
                searchView.setSearchHint("搜索关注的好友");
                break;
            case 3:
                searchView.setSearchHint("手机号查找好友");
                searchView.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
    }

    private void captureViewState() {
        // Builds the list view only on the first search, so later searches reuse the same view and
        // result list.
        if (listView == null) {
            listView = new ContactsSearchRecyclerAdapter(this, activity);
            users = listView.getDatas();
            searchResultContainer.addView(listView);
        }
    }

    /**
     * 设置查询结果朋友展示项
     *
     * @param user
     * @param holder
     */
    final void bindUserItem(User user, RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        // A non-empty head image URL gets a fixed suffix appended; an empty one is passed as null
        // instead.
        if (!TextUtils.isEmpty(user.getHeadimg())) {
            ImageLoader.getInstance().displayImage(user.getHeadimg() + "@150h_150w_0e", viewHolder.headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
        } else {
            ImageLoader.getInstance().displayImage(null, viewHolder.headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
        }

        // Falls back to the phone number when the nickname is empty.
        viewHolder.nicknameView.setText(TextUtils.isEmpty(user.getNickname()) ? user.getMphonenum() : user.getNickname());

        int userType = user.getUserType();
        // Type 0 shows no sex or distance, a fixed "未完善" tag and the default signature when none
        // is set.
        if (userType == 0) {
            viewHolder.sexView.setVisibility(View.GONE);
            viewHolder.distanceView.setVisibility(View.GONE);
            viewHolder.serviceTagView.setVisibility(View.VISIBLE);
            viewHolder.serviceTagView.setText("未完善");
            viewHolder.signatureView.setText(TextUtils.isEmpty(user.getSignat()) ? activity.getString(R.string.default_signat) : user.getSignat());
        } else if (userType == 1) {
            viewHolder.sexView.setVisibility(View.VISIBLE);
            viewHolder.distanceView.setVisibility(View.VISIBLE);
            viewHolder.distanceView.setText(StringUtils.m2KM(user.getDis()));
            viewHolder.serviceTagView.setVisibility(View.GONE);
            if (user.getSex() == 0) {
                viewHolder.sexView.setImageResource(R.drawable.me_sex_female);
            } else {
                viewHolder.sexView.setImageResource(R.drawable.me_sex_male);
            }
            viewHolder.signatureView.setText(TextUtils.isEmpty(user.getSignat()) ? activity.getString(R.string.no_sinature) : user.getSignat());
        } else if (userType == 2) {
            viewHolder.sexView.setVisibility(View.GONE);
            viewHolder.distanceView.setVisibility(View.VISIBLE);
            viewHolder.distanceView.setText(StringUtils.m2KM(user.getDis()));
            List<IndustryCatergory> cates = user.getCategorys();
            viewHolder.serviceTagView.setVisibility(View.GONE);
            // The tag stays hidden unless the first category and its first tag exist and the tag
            // name is not empty.
            if (cates != null && cates.size() > 0 && cates.get(0) != null) {
                List<CatergoryTag> cts = cates.get(0).getCategoryList();
                if (cts != null && cts.size() > 0 && cts.get(0) != null) {
                    String serviceTag = cts.get(0).getName();
                    if (StringUtils.isEmpty(serviceTag)) {
                        viewHolder.serviceTagView.setVisibility(View.GONE);
                    } else {
                        viewHolder.serviceTagView.setVisibility(View.VISIBLE);
                        viewHolder.serviceTagView.setText(serviceTag);
                    }
                }
            }
            UserRegion userRegion = user.getUserRegion();
            // Starts as the no-address text; once region or address is non-empty it becomes the
            // region with hyphens removed, e.g. "A-B" gives "AB", or an empty string when only the
            // address is set.
            String address = getString(R.string.noSellerAddress);
            if (userRegion != null) {
                String region = userRegion.getRegion();
                String addr = userRegion.getAddress();
                if (!StringUtils.isEmpty(region) || !StringUtils.isEmpty(addr)) {
                    address = StringUtils.isEmpty(region) ? "" : region.replaceAll("-", "");
                }
            }
            viewHolder.signatureView.setText(address);
        }

        // A fresh listener on every bind, so a recycled row opens the user it currently shows.
        viewHolder.itemView.setOnClickListener(new ContactsSearchClickListener(this, userType, user));

    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView headImageView;
        TextView nicknameView;
        ImageView sexView;
        TextView serviceTagView;
        TextView distanceView;
        TextView signatureView;

        public ContactViewHolder(View view) {
            super(view);
            headImageView = (ImageView) view.findViewById(R.id.headImageView);
            nicknameView = (TextView) view.findViewById(R.id.nicknameView);
            sexView = (ImageView) view.findViewById(R.id.invivationPersonSexView);
            serviceTagView = (TextView) view.findViewById(R.id.serviceTagView);
            distanceView = (TextView) view.findViewById(R.id.distanceView);
            signatureView = (TextView) view.findViewById(R.id.signatureView);
        }
    }

    /**
     * Nothing is sent while a request is outstanding. The int after keyword and page matches the
     * case labels in onNetworkResponse; the exact phone lookup takes no page.
     */
    final void requestSearch() {
        if (!loading) {
            loading = true;
            this.captureViewState();
            switch (searchType) {
                case 1: //关注粉丝
                    HttpUtils.getHttpUtils().searchFans(keyword, pageIndex, 1, this);
                    break;
                case 2: //关注好友
                    HttpUtils.getHttpUtils().searchFriends(keyword, pageIndex, 2, this);
                    break;
                case exactPhoneType:  // 精确查找
                    HttpUtils.getHttpUtils().searchUserByExactPhoneNum(keyword, exactPhoneType, this);
                    break;
                case fuzzyPhoneType: // 模糊查找
                    HttpUtils.getHttpUtils().searchUserByFuzzyPhoneNum(keyword, pageIndex, fuzzyPhoneType, this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNetworkResponse(int type, NetworkResult result) {
        super.onNetworkResponse(type, result);
        // Code 0 is success; any other code goes to the error branch, which leaves pageIndex
        // unchanged so the next load retries the same page.
        int code = result.getCode();
        if (code == 0) {
            switch (type) {
                case 1:
                case 2:
                case fuzzyPhoneType:
                    List<User> list = result.getObjectList(User.class);
                    if (list == null) {
                        listView.setCanLoadMore(false);
                    } else {
                        // More than two items is taken to mean another page may exist; a null list
                        // disables load-more but still advances pageIndex.
                        if (list.size() > 2) {
                            listView.setCanLoadMore(true);
                        } else {
                            listView.setCanLoadMore(false);
                        }
                        // Page 1 clears earlier matches first, e.g. a new keyword sets pageIndex
                        // to 1 in onAction, so the old results vanish instead of mixing.
                        if (pageIndex == 1) {
                            users.clear();
                        }
                        users.addAll(list);
                    }
                    // Only the paged modes advance here, so the next load asks for the following
                    // page.
                    pageIndex++;
                    break;
                case exactPhoneType:
                    String userStr = result.getObjectString("user");
                    User user = result.getObject(userStr, User.class);
                    // Replaces the results with a user whose dmId is above 0. Otherwise the
                    // results are left empty.
                    users.clear();
                    if (user != null && user.getDmId() > 0) {
                        users.add(user);
                    }
                    listView.setCanLoadMore(false);
                    break;
            }

            // An empty result hides the list and shows noResultView.
            if (users.size() == 0) {
                listView.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
            }

            LogUtils.i(tag, "数据加载完毕 ： " + type);
            listView.setRefreshing(false);
            listView.notifyDataSetChanged();
            loading = false;
        } else {
            // Search replies (1, 2, 4, 5) show no toast; type 1001 restores the view state and
            // routes two seller codes to their screens.
            switch (type) {
                case 1:
                case 2:
                case exactPhoneType:
                case fuzzyPhoneType:
                    break;
                case 1001:
                    restoreViewState();
                    switch (code) {
                        // Code 100082 opens the seller's goods list and 100083 the seller account
                        // detail; both hand over data through static fields set right before
                        // starting the activity.
                        case 100082:
                            FragmentSellerAccountDetail2.toolbarMode = 0;
                            FragmentMyShop2.showType = 1;
                            FragmentMyShop2.userId = sellerId;
                            FragmentMyShop2.shopName = sellerName;
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                            break;
                        case 100083:
                            FragmentSellerAccountDetail2.userId = sellerId;
                            FragmentSellerAccountDetail2.toolbarMode = 1;
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                            break;
                        default:
                            ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code));
                            break;
                    }
                    break;
                default:
                    // Any other reply type shows the error text mapped to its code.
                    ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code), 0);
                    break;
            }
            // After any failure load-more is re-enabled and the list shows its error state, so the
            // user can retry.
            listView.setCanLoadMore(true);
            listView.notifyDataSetChanged();
            listView.setError();
            listView.setRefreshing(false);
            loading = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This screen hides the shared toolbar whenever it becomes visible.
        if (!isHidden() && toolbarState != null) {
            toolbarState.visibility = View.GONE;
            setToolbar();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared mode so a later instance started without one closes itself.
        searchType = -1;
    }

    // 对输入项响应的回调
    @Override
    public void onAction(int actionId, String text) {
        // actionId 1 submits the text and 3 cancels and closes the screen; other ids are ignored.
        switch (actionId) {
            case 1: //搜索
                if (!StringUtils.isEmpty(text) && !text.equals(keyword)) {
                    keyword = text;
                    pageIndex = 1;
                    // A phone search (3, or 4 and 5 after an earlier keyword) chooses exact or
                    // fuzzy again for each keyword on this screen.
                    if (searchType >= 3) {
                        if (StringUtils.isValidatePhoneNumber(text)) {
                            searchType = exactPhoneType;
                        } else {
                            searchType = fuzzyPhoneType;
                        }
                    }
                    LogUtils.i(tag, " ACTION_DONE ....");
                    requestSearch();
                } else {
                    LogUtils.i(tag, "输入的内容为空： " + text);
                }

                break;
            case 3: // 取消
                activity.finish();
                break;
        }
    }
}
