/*
 * Home screen fragment that shows a pull-to-refresh list of nearby stores, with a header area for
 * banners, a category grid and promoted stores. On creation it restores banners, categories,
 * promoted stores, the last location and the first store page from CacheManager, and requests from
 * the network only the banners or categories that are missing. The @NeedsPermission method starts
 * location. A fix passed to setAndSaveLocation caches it, updates the title and coordinates, and
 * reloads page 1. Every network reply arrives in onNetworkResponse, keyed by its what code: three
 * header flags decide when the list is redrawn, and pageIndex with loading coordinates paging.
 */
package com.yw01.lovefree.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.net.ApiUrls;
import com.yw01.lovefree.net.http.ApiClient;
import com.yw01.lovefree.net.http.ApiResponse;
import com.yw01.lovefree.constant.Constants;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.MainCatergory;
import com.yw01.lovefree.model.MainSpecialStore;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.ViewFlowInfo;
import com.yw01.lovefree.opt.ui.StoreDetailsActivity;
import com.yw01.lovefree.thirdparty.location.LocationHelper;
import com.yw01.lovefree.ui.listener.ImageLoadScrollListener;
import com.yw01.lovefree.ui.customeview.BaseStoreViewHolder;
import com.yw01.lovefree.ui.customeview.LoadImageView;
import com.yw01.lovefree.ui.customeview.MySearchView;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.ui.customeview.pullView.PullRecyclerView;
import com.yw01.lovefree.ui.customeview.viewflow.ImageCycleView;
import com.yw01.lovefree.util.DialogUtils;
import com.yw01.lovefree.util.ImUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.MapUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ViewUtils;
import com.yw01.lovefree.wigdet.AutoSizeGridView;
import com.yw01.lovefree.wigdet.ViewMainCuxiao;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FragmentMainBack extends FragmentBase implements MySearchView.SearchListener, PullRecyclerView.RecyclerPullListener, ViewMainCuxiao.OnStoreClickListener {

    private final int VIEW_TYPE_HEADER = 1;
    private final int VIEW_TYPE_ITEM = 2;
    private final int VIEW_TYPE_FOOTER = 3;

    private View progressBar;
    private Toolbar toolbar;
    private View middleTitleContainer;
    /**
     * bannerLoaded, categoryLoaded and specialStoreLoaded become true once that header part
     * exists, from cache or network. Each header reply redraws the list only when the other two
     * are already true, so the header is redrawn once all three parts exist. needRefresh is set to
     * true on every successful header load.
     */
    boolean bannerLoaded, categoryLoaded, specialStoreLoaded, needRefresh = true, cacheLoaded;
    private TextView middleTitle;
    private View rightMenuContainer;

    private PullToRefreshRecyclerView<User> storeListView;

    List<ViewFlowInfo> viewFlowInfos;
    List<MainCatergory> categories;
    MainCatergory centerCategory;

    List<MainSpecialStore> specialStores;
    DisplayImageOptions imageOptions;

    int loadState;
    LocationHelper locationHelper;
    private String address = "";
    private LocationDetails location;
    /**
     * Both coordinates start at -10000.0, outside any valid range, so requests sent before a
     * location is known carry a value that no real position can have.
     */
    double latitude = -10000.0;
    double longitude = -10000.0;
    /**
     * True while a store page request is pending; onClick(View) and onAction also check it and
     * ignore search and message taps during a load.
     */
    boolean loading;
    // 店铺列表数据分页
    int pageIndex = 1;
    //点击item跳转到账户详情
    long sellerId;
    String sellerName;
    String sellerHeadImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inherited from FragmentBase; onActivityCreated looks up every view through
        // it, so inflation must happen here first.
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shared options for the category icons loaded in CategoryAdapter, cached both in memory
        // and on disk.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

        progressBar = rootView.findViewById(R.id.progressBar);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        middleTitleContainer = rootView.findViewById(R.id.middleTitleContainer);
        // Both toolbar areas use this fragment as their listener, and onClick(View) tells them
        // apart by view id.
        middleTitleContainer.setOnClickListener(this);
        middleTitle = (TextView) rootView.findViewById(R.id.toolbarMiddleTittle);
        rightMenuContainer = rootView.findViewById(R.id.toolbarRightMenuContainer);
        rightMenuContainer.setOnClickListener(this);

        RelativeLayout fragmentMainContainer = (RelativeLayout) rootView.findViewById(R.id.fragmentMainContainer);

        // The list is built in code and added hidden, with the progress bar showing. Either cached
        // stores below or the first page reply in onNetworkResponse makes the list visible.
        storeListView = createStoreListView();
        storeListView.setVisibility(View.GONE);
        fragmentMainContainer.addView(storeListView);
        progressBar.setVisibility(View.VISIBLE);
        // Each key holds the list stored by the matching case in onNetworkResponse. A null means
        // nothing was cached, and only then is the network request issued.
        viewFlowInfos = (List<ViewFlowInfo>) CacheManager.sharedInstance().get("main_banner_cache");
        categories = (List<MainCatergory>) CacheManager.sharedInstance().get("main_category_list_cache");
        specialStores = (List<MainSpecialStore>) CacheManager.sharedInstance().get("main_special_store_cache");

        if (viewFlowInfos == null) {
            loadBanners();
        } else {
            bannerLoaded = true;
        }
        if (categories == null) {
            loadCategories();
        } else {
            // Index 5 is the centre slot. The sixth entry is kept as centerCategory only when its
            // is_center is 1. A cached list already holds the blank entry inserted at index 6 in
            // case 1021, so no placeholder is added here.
            if (categories.size() > 5) {
                centerCategory = categories.get(5).getIs_center() == 1 ? categories.get(5) : null;
            }
            categoryLoaded = true;
        }

        // Missing promoted stores are not requested here; in this file, requestSpecialStores is
        // called from the map result path in onActivityResult.
        if (specialStores != null) {
            specialStoreLoaded = true;
        }

        // A cached location restores the title and coordinates before a fresh fix arrives. Cached
        // stores are shown only together with a cached location, since the list was fetched for
        // that position.
        LocationDetails locationDetails = (LocationDetails) CacheManager.sharedInstance().get("main_location_cache");
        if (locationDetails != null) {
            location = locationDetails;
            address = formatAddress(location);
            middleTitle.setText(address);
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            List<User> users = (List<User>) CacheManager.sharedInstance().get("main_index_store_list_cache");
            if (users != null && users.size() > 0) {
                progressBar.setVisibility(View.GONE);
                storeListView.setVisibility(View.VISIBLE);
                // The cached list already starts with the placeholder User for the header row,
                // because case 2 inserts it before caching page 1.
                storeListView.getDatas().clear();
                storeListView.getDatas().addAll(users);
                storeListView.setCanLoadMore(true);
                storeListView.getAdapter().notifyDataSetChanged();
                storeListView.setRefreshing(false);
            }

        }

        FragmentMainBackPermissionsDispatcher.a(this);
    }

    /**
     * 设置toolbar样式
     *
     * @param isBannerShow true时使用透明背景
     */
    private void updateToolbarStyle(boolean isBannerShow) {
        // Solid toolbar colour with no backgrounds behind the title and menu when no banner shows.
        // With a banner, the toolbar is transparent and both areas get their own backgrounds so
        // they stay readable over the image.
        if (!isBannerShow) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarColor));
            middleTitleContainer.setBackgroundDrawable(null);
            rightMenuContainer.setBackgroundDrawable(null);
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
            middleTitleContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_toolbar_title_normal));
            rightMenuContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_toolbar_menu_normal));
        }
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void getLocationPermission() {
        startLocation();
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    public void showRationaleForLocation(final PermissionRequest request) {
        // Nothing is shown while the fragment has no activity. Otherwise the PermissionRequest
        // goes to RationaleDialogListener together with this fragment, as the handler for the
        // dialog's two buttons.
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting),
                    getString(R.string.cancel),
                    getString(R.string.alert_location_permission)
                    , new RationaleDialogListener(this, request));
        }
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationDenied() {
        DialogUtils.getInstance().showDialog(activity, getString(R.string.denied_location_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the generated dispatcher is what lets a grant or denial reach
        // getLocationPermission or onLocationDenied; without it the annotated methods would never
        // run after the system dialog.
        FragmentMainBackPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    final void loadBanners() {
        // The fragment is the callback, so the reply arrives in onNetworkResponse and is handled
        // under the banner case.
        ApiClient.getHttpUtils().getMainViewFlow(requestTag, 1, this);
    }

    final void loadCategories() {
        ApiClient.getHttpUtils().getMainCategoryList(requestTag, 1, this);
    }

    private void requestSpecialStores(double longitude, double latitude) {
        // The arguments go longitude first, then latitude, matching this method's own parameter
        // order. The reply is handled under case 1028.
        ApiClient.getHttpUtils().getMainSpecialStoreInfo(requestTag, -1, longitude, latitude, this);
    }

    private PullToRefreshRecyclerView<User> createStoreListView() {
        // The list receives this fragment and the activity. Two scroll listeners are added: one
        // bound to the shared ImageLoader, and LoadMoreListener bound to this fragment and this
        // list.
        PullToRefreshRecyclerView<User> storeListView = new UserListView(this, activity);
        storeListView.getRecyclerView().setHasFixedSize(true);
        storeListView.getRecyclerView().addOnScrollListener(new ImageLoadScrollListener(ImageLoader.getInstance(), true, true));

        storeListView.getRecyclerView().addOnScrollListener(new LoadMoreListener(this, storeListView));
        return storeListView;
    }

    @Override
    public void onClick(long sellerId, String sellerName, String sellerHeadImg) {
        showLoading();
        this.sellerId = sellerId;
        this.sellerName = sellerName;
        this.sellerHeadImg = sellerHeadImg;
        ApiClient.getHttpUtils().getMainPageUserData(requestTag, sellerId, this);
    }

    /**
     * Holds the header row's views: banner, category grid with its centre slot, and the promotion
     * section, each paired with its own progress bar. Only view lookup happens here.
     */
    class MainHeaderViewHolder extends RecyclerView.ViewHolder {

        View headerContainer;
        ProgressBar bannerProgressBar;
        ImageCycleView bannerView;
        RelativeLayout categoryContainer;
        ProgressBar categoryProgressBar;
        AutoSizeGridView categoryGrid;
        RelativeLayout centerCategoryContainer;
        LoadImageView centerCategoryImage;
        CategoryAdapter categoryAdapter;

        ProgressBar cuxiaoProgressBar;
        LinearLayout cuxiaoContainer;

        public MainHeaderViewHolder(View itemView) {
            super(itemView);
            headerContainer = itemView.findViewById(R.id.viewFlowContainer);
            bannerProgressBar = (ProgressBar) itemView.findViewById(R.id.viewFlowProgressBar);
            bannerView = (ImageCycleView) itemView.findViewById(R.id.viewFlowView);

            categoryContainer = (RelativeLayout) itemView.findViewById(R.id.categoryGridViewContainer);
            categoryProgressBar = (ProgressBar) itemView.findViewById(R.id.categoryGridViewProgressBar);
            categoryGrid = (AutoSizeGridView) itemView.findViewById(R.id.categoryGridView);
            centerCategoryContainer = (RelativeLayout) itemView.findViewById(R.id.categoryGridCenter);
            centerCategoryImage = (LoadImageView) itemView.findViewById(R.id.categoryGridCenterImage);

            //cuxiao
            cuxiaoProgressBar = (ProgressBar) itemView.findViewById(R.id.cuxiaoProgressBar);
            cuxiaoContainer = (LinearLayout) itemView.findViewById(R.id.cuxiaoContainer);
        }

    }

    final void loadIndexStores() {
        // A call made while a request is pending is dropped, not queued. So resetting pageIndex
        // during a load only takes effect on a later call.
        if (!loading) {
            loading = true;
            // The loading flag blocks a second page request while one is in flight. It is reset
            // after every page response, empty or not, or an error. The final 2 is the what value handled
            // by case 2 in onNetworkResponse.
            ApiClient.getHttpUtils().getMainPageData(-1L, pageIndex, longitude, latitude, 2, this);
        }
    }

    /**
     * 保存定位缓存地址
     */
    private void saveLocationCache() {
        // Writes only when the current location has a non-empty address, and skips the write when
        // the cached address text already equals it. Called from onDestroy and
        // onSaveInstanceState.
        if (location != null && !StringUtils.isEmpty(location.getAddrStr())) {

            // 缓存一份数据
            LocationDetails locationDetailsCache = (LocationDetails) CacheManager.sharedInstance().get("main_location_cache");
            // 缓存数据不为空
            if (locationDetailsCache != null && !StringUtils.isEmpty(locationDetailsCache.getAddrStr())) {
                // 如果缓存数据和最新一次定位数据不同，存储最新定位数据
                if (location != null && !locationDetailsCache.getAddrStr().equals(location.addrStr)) {
                    CacheManager.sharedInstance().put("main_location_cache", location);
                }
            } else {
                //缓存数据为空，存储最新定位数据
                CacheManager.sharedInstance().put("main_location_cache", location);
            }
        }
    }

    /**
     * 定位失败的处理
     **/
    final void onLocationFailed() {
        // Resets the title to the app name when a toolbar config exists and stops the location
        // helper. It then swaps the progress bar for the list in its error state, which asks the
        // user to pull to try again. handleMessage calls this for what 1.
        com.yw01.lovefree.util.LogUtils.e(TAG, "定位失败");
        if (toolbarConfig != null) {
            middleTitle.setText(getString(R.string.app_name));
        }

        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        progressBar.setVisibility(View.GONE);
        storeListView.setVisibility(View.VISIBLE);
        storeListView.setError("定位失败，下拉再试一次");
    }

    /**
     * Returns true only when both locations have non-empty addresses, the addresses differ, and
     * MapUtils reports a straight-line distance above 10000. Two fixes far apart but with equal
     * address text return false. curLd must be non-null whenever oldLd has an address, since its
     * getAddrStr is called.
     */
    private boolean isLocationChanged(LocationDetails oldLd, LocationDetails curLd) {
        String oldAddr;
        String curAddr;
        if (oldLd != null && !TextUtils.isEmpty(oldAddr = oldLd.getAddrStr()) && !TextUtils.isEmpty(curAddr = curLd.getAddrStr())) {
            //两次定位都有地址

            if (!curAddr.equals(oldAddr)) {
                LatLng oldLocation = new LatLng(oldLd.getLatitude(), oldLd.getLongitude());
                LatLng curLocation = new LatLng(curLd.getLatitude(), curLd.getLongitude());
                float l = MapUtils.getInstance().calculateLineDistance(oldLocation, curLocation);
                if (l > 10000.0F) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 开始定位
     **/
    final void startLocation() {
        // Does nothing without an activity. The first call creates the helper with a
        // LocationCallback2 bound to this fragment; later calls stop the running request before
        // asking again.
        if (activity != null) {
            if (locationHelper == null) {
                locationHelper = new LocationHelper(activity, new LocationCallback2(this));
                locationHelper.getLocation();
            } else {
                locationHelper.stopLocation();
                locationHelper.getLocation();
            }
        }
    }

    /**
     * Caches the new location even when its address cannot be formatted. In that case the previous
     * title text is kept: with no icon if the title is the app name, otherwise with the near_loc
     * icon. Coordinates are then replaced and page 1 is requested.
     */
    public void setAndSaveLocation(LocationDetails ld) {
        if (ld != null) {
            //进行地址缓存
            CacheManager.sharedInstance().put("main_location_cache", ld);

            String formatAddress = formatAddress(ld);
            if (!StringUtils.isEmpty(formatAddress)) {
                address = formatAddress;
                if (middleTitle != null) {
                    middleTitle.setText(address);
                }
            } else {
                if (address.equals(getString(R.string.app_name))){
                    setMiddleTitleIcon(0);
                } else {
                    setMiddleTitleIcon(R.drawable.near_loc);
                }
            }

            location = ld;
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            pageIndex = 1;
            loadIndexStores();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 定位失败
            case 1:
                onLocationFailed();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onNetworkResponse(int what, ApiResponse response) {
        // The loading indicator from onClick(long, String, String) is cleared on every reply,
        // success or not. After the base class has seen the reply, nothing runs once the fragment
        // has lost its activity, because the handling below uses it.
        dismissLoading();
        super.onNetworkResponse(what, response);
        if (activity == null) {
            return;
        }
        int c = response.getCode();
        if (c == 0) {
            switch (what) {
                // banner
                case 1020:
                    // A null banner list leaves every flag unchanged. The list is redrawn only
                    // when categories and promoted stores are also present.
                    viewFlowInfos = response.getObjectList(ViewFlowInfo.class);
                    if (viewFlowInfos != null) {
                        CacheManager.sharedInstance().put("main_banner_cache", viewFlowInfos);
                        needRefresh = true;
                        bannerLoaded = true;
                        if (storeListView != null && categoryLoaded && specialStoreLoaded) {
                            storeListView.notifyDataSetChanged();
                            storeListView.setRefreshing(false);
                        }
                    }
                    break;
                // 分类列表
                case 1021:
                    // A null or empty category list is ignored, leaving categoryLoaded as it was.
                    categories = response.getObjectList(MainCatergory.class);
                    if (categories != null && !categories.isEmpty()) {
                        needRefresh = true;
                        categoryLoaded = true;

                        MainCatergory category = null;
                        if (categories.size() > 5) {
                            category = categories.get(5);
                        }
                        // When the sixth category is the centre one, a blank MainCatergory is
                        // inserted right after it, shifting later entries by one. For example, 8
                        // categories with the centre at index 5 become 9, with the blank at index
                        // 6. The blank is cached too.
                        if (category != null && category.getIs_center() == 1) {
                            centerCategory = category;
                            categories.add(6, new MainCatergory());
                        }

                        CacheManager.sharedInstance().put("main_category_list_cache", categories);
                        if (storeListView != null && bannerLoaded && specialStoreLoaded) {
                            storeListView.notifyDataSetChanged();
                            storeListView.setRefreshing(false);
                        }
                    }

                    break;
                // 特色店铺
                case 1028:
                    // An empty but non-null list still counts as loaded, so the header can redraw
                    // without promotions.
                    specialStores = response.getObjectList(MainSpecialStore.class);
                    if (specialStores != null) {
                        CacheManager.sharedInstance().put("main_special_store_cache", specialStores);
                        needRefresh = true;
                        specialStoreLoaded = true;
                        if (storeListView != null && bannerLoaded && categoryLoaded) {
                            storeListView.notifyDataSetChanged();
                            storeListView.setRefreshing(false);
                        }
                    }
                    break;
                // 店铺列表
                case 2:
                    List<User> users = response.getObjectList(User.class);
                    // An empty page turns off load-more and releases loading, but pageIndex and
                    // the progress bar are left as they were.
                    if (users == null || users.size() == 0) {
                        if (storeListView != null) {
                            storeListView.setCanLoadMore(false);
                            storeListView.setRefreshing(false);
                        }
                        loading = false;
                    } else {

                        if (storeListView != null) {

                            // A page with fewer than two stores is treated as the last one. For
                            // example, a page of 1 disables load-more and a page of 2 enables it.
                            if (users.size() < 2) {
                                storeListView.setCanLoadMore(false);
                            } else {
                                storeListView.setCanLoadMore(true);
                            }
                            List<User> datas = storeListView.getDatas();
                            // 第一页时清空原有数据
                            if (pageIndex == 1) {
                                //占位，对应列表头部
                                users.add(0, new User());
                                storeListView.getRecyclerView().setTouchable(false);
                                datas.clear();

                            }
                            // size is the row count before appending. After a page-1 clear it is
                            // 0, so the whole list is redrawn. Later pages are announced as an
                            // insert: with 21 rows (header plus 20) and 20 new stores,
                            // notifyItemRangeInserted(21, 20) runs.
                            int size = datas.size();
                            datas.addAll(users);

                            if (users.size() > 0 && size > 0) {
                                storeListView.notifyItemRangeInserted(size, datas.size() - size);
                            } else {
                                storeListView.notifyDataSetChanged();
                            }
                            // Page 1 scrolls back to the top and is cached with its placeholder,
                            // the form onActivityCreated restores.
                            if (pageIndex == 1 && users.size() > 0) {
                                storeListView.setSelection(0);
                                CacheManager.sharedInstance().put("main_index_store_list_cache", users);
                            }

                            storeListView.setRefreshing(false);
                            // pageIndex moves on only here, after rows were added, so an empty or
                            // failed page is requested again with the same index.
                            pageIndex++;
                            loading = false;

                            progressBar.setVisibility(View.GONE);
                            storeListView.setVisibility(View.VISIBLE);
                            storeListView.getRecyclerView().setTouchable(true);
                        }
                    }
                    break;
            }
        } else {
            switch (what) {
                // A failed page shows the list in its error state and releases loading so the next
                // call can retry. pageIndex stays the same.
                case 2:
                    if (storeListView != null) {
                        storeListView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        storeListView.setError();
                    }
                    loading = false;
                    break;
                // Reply to getMainPageUserData from onClick(long, String, String). Its non-zero
                // result code picks where to go. Both destinations read their parameters from
                // static fields, which must be set before the screen starts.
                case 1001:
                    dismissLoading();
                    switch (c) {
                        //打开店铺详情页
                        case 100082:
                            StoreDetailsActivity.storeTabIndex = 1;
                            Intent intent = new Intent(activity, StoreDetailsActivity.class);
                            intent.putExtra("seller_id", sellerId);
                            intent.putExtra("seller_name", sellerName);
                            intent.putExtra("seller_headImg", sellerHeadImg);
                            startActivity(intent);
                            break;
                        //打开卖家账户详情页
                        case 100083:
                            FragmentSellerAccountDetail.sellerDmId = sellerId;
                            FragmentSellerAccountDetail.pageState = 1;
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                            break;
                        default:
                            // Any other code shows the message that Constants.ERROR_MESSAGES maps
                            // to it.
                            DialogUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(c));
                            break;

                    }
                    break;
            }


        }
    }

    /**
     * Static holder for one store row: it only looks up the row's views and binds no data.
     */
    public static class StoreItemViewHolder extends BaseStoreViewHolder {

        View itemContainer;

        LoadImageView headImage;
        TextView nicknameText;

        RatingBar ratingBar;
        TextView distanceText;
        LoadImageView distanceImage;
        View storeCouponDetails;
        View favorableCouponContainer;
        TextView favorableCouponText;
        View discountCouponContainer;
        TextView discountCouponText;
        View freeCouponContainer;
        TextView freeCouponText;
        View giftCouponContainer;
        TextView giftCouponText;
        LoadImageView expandArrow;
        View couponDetailsList;
        View couponIcon;
        TextView favorableCouponIcon;
        TextView discountCouponIcon;
        TextView freeCouponIcon;
        TextView giftCouponIcon;
        //行业类型
        TextView industryText;

        public StoreItemViewHolder(View itemView) {
            super(itemView);
            initView(itemView);

        }

        private void initView(View itemView) {
            itemContainer = itemView.findViewById(R.id.mainItemContainer);

            headImage = (LoadImageView) itemView.findViewById(R.id.headImageView);
            nicknameText = (TextView) itemView.findViewById(R.id.nicknameView);

            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            distanceText = (TextView) itemView.findViewById(R.id.distanceView);
            distanceImage = (LoadImageView) itemView.findViewById(R.id.distanceImageView);

            storeCouponDetails = itemView.findViewById(R.id.ll_storeCouponDetails);
            favorableCouponContainer = itemView.findViewById(R.id.favorableCouponDesContainer);
            favorableCouponText = (TextView) itemView.findViewById(R.id.favorableCouponDesTextView);
            discountCouponContainer = itemView.findViewById(R.id.discountCouponDesContainer);
            discountCouponText = (TextView) itemView.findViewById(R.id.discountCouponDesTextView);
            freeCouponContainer = itemView.findViewById(R.id.freeCouponDesContainer);
            freeCouponText = (TextView) itemView.findViewById(R.id.freeCouponDesTextView);
            giftCouponContainer = itemView.findViewById(R.id.giftCouponDesContainer);
            giftCouponText = (TextView) itemView.findViewById(R.id.giftCouponDesTextView);
            expandArrow = (LoadImageView) itemView.findViewById(R.id.iv_expandableArrow);
            couponDetailsList = itemView.findViewById(R.id.ll_storeCouponDetailsList);
            couponIcon = itemView.findViewById(R.id.ll_storeCouponIcon);
            favorableCouponIcon = (TextView) itemView.findViewById(R.id.tv_favorableCouponDesIcon);
            discountCouponIcon = (TextView) itemView.findViewById(R.id.tv_discountCouponDesIcon);
            freeCouponIcon = (TextView) itemView.findViewById(R.id.tv_freeCouponDesIcon);
            giftCouponIcon = (TextView) itemView.findViewById(R.id.tv_giftCouponDesIcon);
            industryText = (TextView) itemView.findViewById(R.id.tv_industry);

        }
    }


    /**
     * Adapter for the category grid. setCategoryData ignores null and keeps the previous list;
     * getCount returns 0 for a null list. getItem and getView expect an index below getCount.
     */
    class CategoryAdapter extends BaseAdapter {

        private List<MainCatergory> categories;

        public CategoryAdapter(List<MainCatergory> categories) {
            this.categories = categories;
        }

        public void setCategoryData(List<MainCatergory> categories) {
            if (categories != null) {
                this.categories = categories;
            }
        }

        @Override
        public int getCount() {
            return categories != null ? categories.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return categories.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CategoryViewHolder categoryViewHolder;

            // Standard convertView reuse: a new view gets a CategoryViewHolder as its tag, and a
            // reused view gets its holder back from that tag.
            if (view == null) {
                categoryViewHolder = new CategoryViewHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.main_category_list_item, null);
                categoryViewHolder.categoryImage = (ImageView) view.findViewById(R.id.categoryImageView);
                categoryViewHolder.categoryName = (TextView) view.findViewById(R.id.categoryTextView);
                view.setTag(categoryViewHolder);
            } else {
                categoryViewHolder = (CategoryViewHolder) view.getTag();
            }
            // Every cell is resized on each bind, reused ones included, through ViewUtils.
            ViewUtils.setViewWH_AbsListView(activity, view, 1.0416666F, 4, 0);
            MainCatergory category = categories.get(i);
            if (!TextUtils.isEmpty(category.getImgUrl())) {
                ImageLoader.getInstance().displayImage(category.getImgUrl(), categoryViewHolder.categoryImage, imageOptions);

            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.no_image, categoryViewHolder.categoryImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
            }
            categoryViewHolder.categoryName.setText(category.getName());

            // Side effect during binding: for the category with this fixed name, a skip method of
            // the form "haitao<<<value" stores value in ApiUrls.haitaoUrl. For example,
            // "haitao<<<X" splits into ["haitao", "X"]. Any other shape, such as three parts,
            // leaves the field unchanged.
            if (!TextUtils.isEmpty(category.getName()) && category.getName().equals("胖胖海淘") && !TextUtils.isEmpty(category.getSkipMethod())) {
                String[] split = category.getSkipMethod().split("<<<");
                if (split.length == 2 && split[0].equals("haitao")) {
                    ApiUrls.haitaoUrl = split[1];
                }
            }
            return view;
        }
    }

    /**
     * Plain holder kept as the grid cell's tag so getView skips repeated lookups.
     */
    class CategoryViewHolder {

        ImageView categoryImage;
        TextView categoryName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.middleTitleContainer:
                Intent intent = new Intent(activity, ActivityMap.class);
                // The two configs differ only in the location argument: the current location when
                // known, otherwise null.
                intent.putExtra("baiduMapConfig", location == null ? new FragmentMap.BaiduMapConfig(true, true, false, false, null, null, true) : new FragmentMap.BaiduMapConfig(true, true, false, false, location, null, true));
                if (activity != null) {
                    activity.startActivityForResult(this, Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent, 3);
                }
                break;
            case R.id.toolbarRightMenuContainer:
                if (!loading) {
                    FragmentMainSearch.latitude = latitude;
                    FragmentMainSearch.longitude = longitude;
                    activity.startActivity(Constants.FRAGMENT_IDS.MAIN_SEARCH, ActivityMainSearch.class);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies to request code 3 are handled; anything else is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 地图选点
                case 3:
                    if (data == null) {
                        DialogUtils.getInstance().showDialog(activity, "位置信息获取失败");
                    } else {
                        LocationDetails locationDetails = (LocationDetails) data.getSerializableExtra("locationResult");
                        // A missing result or a latitude that fails
                        // LocationHelper.isValidateLatitude shows a failure dialog and changes
                        // nothing.
                        if (locationDetails == null || !LocationHelper.isValidateLatitude(locationDetails.latitude)) {
                            DialogUtils.getInstance().showDialog(activity, "位置信息获取失败");
                        } else {
                            String nAddress = formatAddress(locationDetails);
                            if (nAddress == null) {
                                nAddress = "";
                            }
                            if (address == null) {
                                address = "";
                            }
                            // l is true when the new formatted address differs from the trimmed
                            // old one. For example, old "A " and new "A" count as unchanged and
                            // cause no reload. The address, coordinates and cache are replaced
                            // either way.
                            boolean l = nAddress.equals(address.trim()) ? false : true;
                            address = formatAddress(locationDetails);

                            if (toolbarConfig != null) {
                                toolbarConfig.title = address;
                                setToolbar();
                            }

                            latitude = locationDetails.getLatitude();
                            longitude = locationDetails.getLongitude();
                            CacheManager.sharedInstance().put("main_location_cache", locationDetails);
                            location = locationDetails;
                            // Only on a changed address: the list is hidden and paging reset.
                            // loading is forced false so loadIndexStores is sure to send. Banners
                            // and categories are marked loaded so they are not fetched again, and
                            // specialStoreLoaded is cleared until the new promoted stores arrive.
                            if (l && storeListView != null && storeListView.getDatas() != null) {
                                //显示进度条并重新加载
                                storeListView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.VISIBLE);

                                pageIndex = 1;
                                loading = false;
                                needRefresh = true;
                                bannerLoaded = true;
                                categoryLoaded = true;
                                specialStoreLoaded = false;

                                requestSpecialStores(longitude, latitude);

                                loadIndexStores();

                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // Refreshes the logged-in user and the services that depend on it on every resume. The
        // toolbar title and menu are set only when the fragment is visible and has a toolbar
        // config, but setToolbar is always called.
        super.onResume();
        loginUser = getLoginUser();
        initAliyunOSS();
        ImUtils.getRongCloudUtils().setUserInfoProvider(loginUser);
        if (!isHidden() && toolbarConfig != null) {
            toolbarConfig.showBack = false;
            toolbarConfig.rightVisibility = View.GONE;

            middleTitle.setText(StringUtils.isEmpty(address) ? getString(R.string.app_name) : address);
            setMiddleTitleIcon(R.drawable.near_loc);

            toolbarConfig.showMenu = true;
            toolbarConfig.menuRes = R.menu.menu_fragment_person_account_detail;

        }
        setToolbar();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When shown again, the list is redrawn only while pageIndex is still 1, meaning no store
        // page has arrived since the last reset.
        if (!hidden && storeListView != null) {
            if (pageIndex == 1) {
                storeListView.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * id 0 removes the left icon; any other id is loaded and placed to the left of the title text.
     */
    private void setMiddleTitleIcon(int id) {
        if (id != 0) {
            Drawable drawable = getResources().getDrawable(id);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            middleTitle.setCompoundDrawables(drawable, null, null, null);//设置左图标
        } else {
            middleTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onDestroy() {
        // The location cache is saved before the base class tears down. The location helper is
        // stopped afterwards.
        saveLocationCache();
        com.yw01.lovefree.util.LogUtils.e(TAG, "保存用户信息： onDestroy()");
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocation(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Saving here too keeps the location cache current when the system saves state, not only
        // when the fragment is destroyed.
        saveLocationCache();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 从完整地址中去掉省、市、区部分，失败时返回空串
     */
    private String formatAddress(LocationDetails ld) {
        // Removes as many leading characters as province, city and district together contain, by
        // length and not by matching text. For example, a 6-character prefix turns "P省C市D区X路1号"
        // into "X路1号". A null part counts as the four characters of "null". A null or too-short
        // address throws, and "" is returned.
        String add = "";
        if (ld == null) {
            return add;
        } else {
            String addrStr = ld.getAddrStr();
            String province = ld.getProvince();   //省
            String city = ld.getCity();               //市
            String area = ld.getDistrict();        //区域

            try {
                add = addrStr.substring((province + city + area).length()).trim();
            } catch (Exception e) {
            }
        }
        return add;
    }

    @Override
    public boolean onBackPressed() {
        // Back is always reported as consumed after handleBack runs.
        handleBack();
        return true;
    }

    @Override
    public void onAction(int type, String value) {
        // Type 4 opens the message screen for a logged-in user, otherwise the login dialog. Type 5
        // opens search with the current coordinates. Both are ignored while a store page is
        // loading.
        switch (type) {
            case 4: {
                if (!loading) {
                    if (ActivityMain.isUserLogin()) {
                        activity.startActivity(Constants.FRAGMENT_IDS.MAIN_MESSAGE, ActivityDaDongmen.class);
                    } else {
                        ActivityMain.showLoginDialog(activity, "");
                    }
                }
                break;
            }
            case 5: {
                if (!loading) {
                    FragmentMainSearch.latitude = latitude;
                    FragmentMainSearch.longitude = longitude;
                    activity.startActivity(Constants.FRAGMENT_IDS.MAIN_SEARCH, ActivityMainSearch.class);
                }
                break;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {

    }

}
