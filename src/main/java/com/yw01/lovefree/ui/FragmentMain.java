/*
 * Shows a home screen: a pull-to-refresh list of nearby stores below a header row that holds a
 * banner carousel, a category grid and a special-store section. onActivityCreated first restores
 * banners, categories, special stores, the last location and the first page of stores from
 * CacheManager, requests whatever is missing, and then asks for location permission. A new
 * position comes from setAndSaveLocation or from a map pick in onActivityResult. Either one resets
 * pageIndex to 1 and calls requestMainPage, and onNetworkResponse routes each reply by its request
 * code into the shared fields that MainListAdapter binds. The requesting flag lets only one page
 * request run at a time, and handler message 1 ends locating as a failure.
 */
package com.yw01.lovefree.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.net.api.ApiClient;
import com.yw01.lovefree.net.api.ApiResponse;
import com.yw01.lovefree.constant.Constants;
import com.yw01.lovefree.util.DialogUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.ImUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.MapUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ViewUtils;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.MainCatergory;
import com.yw01.lovefree.model.MainSpecialStore;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.ViewFlowInfo;
import com.yw01.lovefree.opt.ui.StoreDetailsActivity;
import com.yw01.lovefree.supermaket.ui.adapter.CommonListAdapter;
import com.yw01.lovefree.supermaket.ui.adapter.CommonViewHolder;
import com.yw01.lovefree.thirdparty.location.LocationHelper;
import com.yw01.lovefree.thirdparty.rongcloud.MessageEvent;
import com.yw01.lovefree.ui.customeview.BaseStoreViewHolder;
import com.yw01.lovefree.ui.customeview.LoadImageView;
import com.yw01.lovefree.ui.customeview.MySearchView;
import com.yw01.lovefree.ui.customeview.pullView.PullRecyclerView;
import com.yw01.lovefree.ui.customeview.viewflow.ImageCycleView;
import com.yw01.lovefree.wigdet.AutoSizeGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 主页、周边
 */
@RuntimePermissions
public class FragmentMain extends FragmentBase implements MySearchView.SearchListener, PullRecyclerView.RecyclerPullListener {
    private View loadingView;
    private MySearchView searchView;
    private PullRecyclerView pullRecyclerView;
    private MainListAdapter listAdapter;
    private TextView titleView;
    /**
     * Only typeLoadMore is used as a request code in this class. It is passed with every
     * store-page request, including page 1, and is matched in onNetworkResponse.
     */
    private final int typeRefresh = 1, typeLoadMore = 2, typeSeller = 3;
    /**
     * currentAddress holds the address after formatAddress strips the province, city and district
     * prefix. It starts as "" so that the comparison in onActivityResult and the empty check in
     * onResume work before any location arrives.
     */
    private String currentAddress = "", sellerIndustry, sellerHeadImg;
    String sellerName;
    private List<ViewFlowInfo> bannerList;
    List<MainCatergory> categoryList;
    List<MainSpecialStore> specialStoreList;
    //当前位置的经纬度，默认为无效值
    double latitude = -10000, longitude = -10000;
    /**
     * The 1-based index of the next store page to fetch. It is reset to 1 on refresh and on a new
     * location, and it advances only after a typeLoadMore reply that is not empty.
     */
    private int pageIndex = 1;
    /**
     * Backs MainListAdapter. After a page-1 load, index 0 holds a blank User that stands in for
     * the header row, and the store entries start at index 1.
     */
    private List<User> users = new ArrayList<>();
    DisplayImageOptions displayOptions;
    private LocationDetails location;
    long sellerId;
    /**
     * Set from category index 5 when at least six categories arrive. The header shows the centre
     * tile only while this is non-null.
     */
    MainCatergory selectedCategory;
    int categoryIndex;
    LocationHelper locationHelper;
    /**
     * requesting lets only one main page request run at a time. It is set in requestMainPage,
     * cleared by any typeLoadMore response, and forced to false in onActivityResult after
     * a new map location.
     */
    boolean pendingRefresh, requesting;
    /**
     * Built with this fragment as its callback, so its messages reach handleMessage. Message 1 is
     * the location timeout.
     */
    Handler handler;

    /**
     * Only inflates the layout and keeps it in rootView. Every view lookup and request happens
     * later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        return rootView;
    }

    /**
     * Builds the UI, shows the cached state at once, and starts any network loads that are needed.
     * The location permission request comes last.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard is needed because this can run again while the fragment is still registered,
        // and EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        handler = new Handler(this);
        loadingView = rootView.findViewById(R.id.progressBar);
        rootView.findViewById(R.id.middleTitleContainer).setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.toolbarMiddleTittle);

        searchView = (MySearchView) rootView.findViewById(R.id.mySearchView);
        searchView.setSearchHint("请输入商家名称");
        searchView.setBackgroundResource(R.color.theme_text_color);
        searchView.setMySearchViewEditBG(R.drawable.main_search_bg);
        searchView.setMessageBtnVisibility(View.VISIBLE);
        searchView.setDoneBtnVisibility(View.GONE);
        searchView.setEditTextSize(14);
        searchView.setClearFocus();
        searchView.setOnSearchViewActionListener(this);

        RelativeLayout container = (RelativeLayout) rootView.findViewById(R.id.fragmentMainContainer);
        // The list is created in code and stays hidden behind the progress view until cached
        // stores, a page reply or a location failure makes it visible.
        pullRecyclerView = new PullRecyclerView(activity);
        pullRecyclerView.setOnPullListener(this);
        pullRecyclerView.setVisibility(View.GONE);
        container.addView(pullRecyclerView);

        loadingView.setVisibility(View.VISIBLE);

        // These casts are unchecked. The keys are the same ones onNetworkResponse writes, so a
        // cached value holds the last successful reply of each kind.
        bannerList = (List<ViewFlowInfo>) CacheManager.sharedInstance().get("main_banner_cache");
        categoryList = (List<MainCatergory>) CacheManager.sharedInstance().get("main_category_list_cache");
        specialStoreList = (List<MainSpecialStore>) CacheManager.sharedInstance().get("main_special_store_cache");
        if (bannerList == null) {
            loadBannerData();
        }
        if (categoryList == null) {
            loadCategoryData();
        }
        // Cached stores are restored only when a cached location exists. The cached list was
        // stored with its blank header User at index 0, so the header row binds correctly without
        // a network call.
        LocationDetails locationDetails = (LocationDetails) CacheManager.sharedInstance().get("main_location_cache");
        if (locationDetails != null) {
            location = locationDetails;
            currentAddress = formatAddress(location);
            titleView.setText(currentAddress);
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            List<User> users = (List<User>) CacheManager.sharedInstance().get("main_index_store_list_cache");
            if (users != null && users.size() > 0) {
                loadingView.setVisibility(View.GONE);
                pullRecyclerView.setVisibility(View.VISIBLE);
                if (listAdapter == null) {
                    listAdapter = new MainListAdapter();
                }
                this.users.clear();
                this.users.addAll(users);
                pullRecyclerView.setAdapter(listAdapter);
            }
        }
        // Called after the cached state is shown, so a fix that arrives later replaces the
        // restored title and coordinates.
        PermissionHelper.requestLocationWithCheck(this);
    }

    /**
     * Runs once the fine-location permission is granted. It posts the 25-second timeout before
     * locating starts, so a slow or silent fix ends in onLocationFailed; onDestroy removes the
     * pending message.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void getLocationPermission() {
        handler.sendEmptyMessageDelayed(1, 25000);
        startLocating();
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    public void showRationaleForLocation(final PermissionRequest request) {
        // Skipped when the fragment is detached. The listener gets the PermissionRequest so the
        // dialog can go on with the request or cancel it.
        if (activity != null)
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_location_permission), new LocationRationaleListener(this, request));
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationDenied() {
        DialogUtils.getInstance().showDialog(activity, getString(R.string.denied_location_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that the annotated grant, rationale and denied methods above get
        // called.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The banner reply is handled in onNetworkResponse. The next start skips this call whenever a
     * banner list was cached, even an empty one.
     */
    private void loadBannerData() {
        ApiClient.getHttpUtils().getMainViewFlow(context, 1, this);
    }

    private void loadCategoryData() {
        ApiClient.getHttpUtils().getMainCategoryList(context, 1, this);
    }

    /**
     * Takes longitude before latitude, in the same order as the call it makes.
     */
    private void loadSpecialStores(double longitude, double latitude) {
        ApiClient.getHttpUtils().getMainSpecialStoreInfo(context, -1, longitude, latitude, this);
    }

    /**
     * Only UNREAD_COUNT events change the UI, by updating the message badge on the search bar.
     * Every non-null event is logged.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            MessageEvent.EVENT_TYPE etype = event.getEventType();
            switch (etype) {
                case UNREAD_COUNT:
                    if (searchView != null)
                        searchView.setMessageCountShow(event.getUnreadTotalCount());
                    break;
            }
            LogUtils.i(TAG, "融云消息事件： " + etype);
        }
    }

    /**
     * Sends the current pageIndex and coordinates as they are at call time. Callers must set both
     * first, because a page reply is only matched by its typeLoadMore code.
     */
    private void requestMainPage() {
        //正在请求,直接返回
        if (requesting) return;
        requesting = true;
        ApiClient.getHttpUtils().getMainPageData(-1L, pageIndex, longitude, latitude, typeLoadMore, this);
    }

    /**
     * Writes the current location only when it has an address, and the cache is either empty or
     * holds a different address string. For example, with cached "A" and current "A" nothing is
     * written, while current "B" replaces the cached entry.
     */
    private void saveLocationCache() {
        if (location == null || StringUtils.isEmpty(location.getAddrStr())) return;
        LocationDetails locationCache = (LocationDetails) CacheManager.sharedInstance().get("main_location_cache");
        if (locationCache == null || StringUtils.isEmpty(locationCache.getAddrStr())) {
            CacheManager.sharedInstance().put("main_location_cache", location);
        } else {
            if (location != null && !locationCache.getAddrStr().equals(location.addrStr)) {
                CacheManager.sharedInstance().put("main_location_cache", location);
            }
        }
    }

    /**
     * Reached from the 25-second timeout and from onLoadMore without valid coordinates. It stops
     * locating, hides the spinner and shows the list with an error hint, so a pull-down
     * (onRefresh) can start locating again.
     */
    final void onLocationFailed() {
        LogUtils.e(TAG, "定位失败");
        if (toolbar != null) {
            titleView.setText(getString(R.string.app_name));
        }

        if (locationHelper != null)
            locationHelper.stopLocation();
        loadingView.setVisibility(View.GONE);
        pullRecyclerView.setVisibility(View.VISIBLE);
        pullRecyclerView.onLoadError("定位失败，下拉再试一次");
    }

    /**
     * 地址改变且两点距离超过10km时返回true
     *
     * @param oldLocationDetails
     * @param newLocatonDetails
     * @return
     */
    private boolean isLocationChanged(LocationDetails oldLocationDetails, LocationDetails newLocatonDetails) {
        // A null or empty old address, or an empty new one, counts as no change. The new details
        // must not be null. Two different addresses 12 km apart return true; 8 km apart returns
        // false.
        if (oldLocationDetails == null || TextUtils.isEmpty(oldLocationDetails.getAddrStr())
                || TextUtils.isEmpty(newLocatonDetails.getAddrStr()))
            return false;
        if (newLocatonDetails.getAddrStr().equals(oldLocationDetails.getAddrStr())) {
            return false;
        } else {
            float distance = MapUtils.getInstance().calculateLineDistance(new LatLng(oldLocationDetails.getLatitude(), oldLocationDetails.getLongitude()),
                    new LatLng(newLocatonDetails.getLatitude(), newLocatonDetails.getLongitude()));
            if (distance > 1000 * 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing while detached. The first call creates the helper with a LocationCallback bound
     * to this fragment; later calls stop the running request before starting a new one.
     */
    private void startLocating() {
        if (activity != null) {
            if (locationHelper == null) {
                locationHelper = new LocationHelper(activity, new LocationCallback(this));
                locationHelper.getLocation();
            } else {
                locationHelper.stopLocation();
                locationHelper.getLocation();
            }
        }
    }

    /**
     * Caches every non-null fix without the comparison that saveLocationCache makes. It then
     * reloads page 1 for the new coordinates. If a page request is still running, requestMainPage
     * returns at once, so only the coordinates change.
     */
    public void setAndSaveLocation(LocationDetails locationDetails) {
        //保存到本地 并更新UI
        if (locationDetails != null) {
            CacheManager.sharedInstance().put("main_location_cache", locationDetails);

            String addr = formatAddress(locationDetails);
            if (!StringUtils.isEmpty(addr)) {
                currentAddress = addr;
                if (titleView != null)
                    titleView.setText(currentAddress);
            } else {
                // When the fix gives no usable address, the title text stays as it was and only
                // its icon changes: none while it shows the app name, the location pin otherwise.
                if (titleView.getText().toString().equals(getString(R.string.app_name))) {
                    setTitleIcon(0);
                } else {
                    setTitleIcon(R.drawable.near_loc);
                }
            }

            location = locationDetails;
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            pageIndex = 1;
            requestMainPage();
        }
    }


    /**
     * Message 1 is the location timeout. True is returned for every message, so each one counts as
     * handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                onLocationFailed();
                break;
        }
        return true;
    }

    /**
     * Replies arrive keyed by request code. Status 0 fills the shared lists and caches, and any
     * other status goes to the error branch. The loading view is dismissed before the base class
     * sees the reply.
     */
    @Override
    public void onNetworkResponse(int what, ApiResponse response) {
        dismissLoading();
        super.onNetworkResponse(what, response);
        if (activity != null) {
            int status = response.getCode();
            if (status == 0) {//请求成功
                List objectList;
                switch (what) {
                    case typeLoadMore:
                        objectList = response.getObjectList(User.class);
                        if (objectList != null && !objectList.isEmpty()) {
                            // On page 1 the blank header User goes in at index 0 and the old rows
                            // are cleared. For example, 10 stores on page 1 give 11 rows; 10 more
                            // on page 2 give start 11 and an insert of 10 rows at position 11.
                            if (pageIndex == 1) {
                                objectList.add(0, new User());
                                users.clear();
                            }
                            int start = users.size();
                            users.addAll(objectList);
                            // The adapter is created and attached on the first reply. After a
                            // page-1 clear, start is 0, so the whole list is redrawn instead of a
                            // range being inserted.
                            if (listAdapter == null) {
                                listAdapter = new MainListAdapter();
                                pullRecyclerView.setAdapter(listAdapter);
                            } else if (start > 0)
                                listAdapter.notifyItemRangeInserted(start, users.size() - start);
                            else
                                listAdapter.notifyDataSetChanged();
                            // The cached first page includes the blank header User, which lets
                            // onActivityCreated restore the list with its header.
                            if (pageIndex == 1 && objectList.size() > 0) {//第一页
                                pullRecyclerView.getRecyclerView().scrollToPosition(0);
                                CacheManager.sharedInstance().put("main_index_store_list_cache", objectList);
                            }
                        }

                        // Page 1 ends the pull-to-refresh state. Later pages end the load-more
                        // state, passing true when that page came back empty or null.
                        if (pageIndex == 1) {
                            pullRecyclerView.onRefreshComplete();
                        } else
                            pullRecyclerView.onLoadComplete(objectList == null || objectList.isEmpty());

                        // Because pageIndex only advances on a non-empty page, an empty reply
                        // leaves it unchanged and the next load-more asks for the same page again.
                        if (objectList != null && !objectList.isEmpty())
                            pageIndex++;
                        // Cleared on both the success and the error path of a page request, so the
                        // next request can go out. Replies to other codes leave the flag alone.
                        requesting = false;
                        pullRecyclerView.setVisibility(View.VISIBLE);
                        break;
                    case 1028://特价商家
                        // The field is replaced even by a null or empty list, but the cache is
                        // overwritten only by a non-empty one.
                        specialStoreList = response.getObjectList(MainSpecialStore.class);
                        if (specialStoreList != null && !specialStoreList.isEmpty()) {
                            CacheManager.sharedInstance().put("main_special_store_cache", specialStoreList);
                        }
                        break;
                    case 1021:
                        categoryList = response.getObjectList(MainCatergory.class);
                        if (categoryList != null && !categoryList.isEmpty()) {
                            CacheManager.sharedInstance().put("main_category_list_cache", categoryList);
                            // With at least six categories, the one at index 5 feeds the
                            // centre tile, and an empty MainCatergory is inserted at index 6. The
                            // list is cached before the insert is made.
                            if (categoryList.size() >= 6) {
                                selectedCategory = categoryList.get(5);
                                categoryList.add(6, new MainCatergory());
                            }
                        }
                        break;
                    case 1020:
                        // Any non-null list is cached, including an empty one.
                        bannerList = response.getObjectList(ViewFlowInfo.class);
                        if (bannerList != null)
                            CacheManager.sharedInstance().put("main_banner_cache", bannerList);
                        break;
                }
            } else {
                switch (what) {
                    // Two specific status codes open seller screens for the seller fields as they
                    // currently stand. The static fields on the target screens are set before each
                    // startActivity call. The first code starts two screens in a row, and any
                    // other status shows the matching ERROR_MESSAGES text as a toast.
                    case 1001:
                        dismissLoading();
                        switch (status) {
                            case 100082:
                                FragmentSellerAccountDetail.pageState = 0;
                                FragmentMyShop.isFromPoint = 1;
                                FragmentMyShop.userId = sellerId;
                                FragmentMyShop.title = sellerName;
                                activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                                //跳到商家详情页
                                StoreDetailsActivity.storeTabIndex = 1;//当前显示第二项
                                Intent intent2 = new Intent(activity, StoreDetailsActivity.class);
                                intent2.putExtra("seller_id", sellerId);
                                intent2.putExtra("seller_name", sellerName);
                                intent2.putExtra("seller_industry", sellerIndustry);
                                intent2.putExtra("seller_headImg", sellerHeadImg);
                                startActivity(intent2);
                                break;
                            case 100083:
                                FragmentSellerAccountDetail.sellerDmId = sellerId;
                                FragmentSellerAccountDetail.pageState = 1;
                                activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                                break;
                            default:
                                DialogUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(status));
                        }
                        break;
                    case typeLoadMore:
                        // A failure on page 1 shows no load error here; only later pages report
                        // one.
                        if (pageIndex > 1)
                            pullRecyclerView.onLoadError(getString(R.string.load_more));
                        requesting = false;
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.middleTitleContainer:
                Intent mapIntent = new Intent(activity, ActivityMap.class);
                LogUtils.i(TAG, "传入的参数为： " + location);
                if (location != null)
                    mapIntent.putExtra("baiduMapConfig", new FragmentMap.BaiduMapConfig(true, true, false, false, location, null, true));
                else
                    mapIntent.putExtra("baiduMapConfig", new FragmentMap.BaiduMapConfig(true, true, false, false, null, null, true));
                if (activity != null)
                    activity.startActivityForResult(this, Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, mapIntent, 3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 3 is handled, and a missing intent or an invalid
        // latitude shows an error dialog instead.
        if (resultCode == Activity.RESULT_OK) {//回传值
            switch (requestCode) {
                case 3:
                    if (data == null) {
                        DialogUtils.getInstance().showDialog(activity, "位置信息获取失败");
                        return;
                    }
                    LocationDetails locationDetails = (LocationDetails) data.getSerializableExtra("locationResult");
                    if (locationDetails != null && LocationHelper.isValidateLatitude(locationDetails.latitude)) {
                        String newAddr;
                        newAddr = formatAddress(locationDetails);
                        if (newAddr == null) newAddr = "";
                        if (currentAddress == null) currentAddress = "";
                        // should is computed before currentAddress is overwritten. A pick that
                        // formats to the same text as the trimmed current address (for example
                        // "Street 5" against "Street 5 ") updates the coordinates and cache but
                        // does not reload the list.
                        boolean should = !newAddr.equals(currentAddress.trim());
                        currentAddress = formatAddress(locationDetails);
                        if (toolbar != null) {
                            toolbar.title = currentAddress;
                            setToolbar();
                        }
                        latitude = locationDetails.getLatitude();
                        longitude = locationDetails.getLongitude();
                        CacheManager.sharedInstance().put("main_location_cache", locationDetails);
                        location = locationDetails;
                        //若地址改变，主动刷新视图
                        if (should) {
                            // A changed address reloads the special stores and page 1, with the
                            // list hidden behind the spinner until the reply arrives.
                            pullRecyclerView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.VISIBLE);
                            requesting = false;
                            pageIndex = 1;
                            loadSpecialStores(longitude, latitude);
                            requestMainPage();
                        }
                    } else {
                        DialogUtils.getInstance().showDialog(activity, "位置信息获取失败");
                    }
                    break;
            }
        }
    }

    /**
     * Refreshes the login user and the messaging user info on each resume. The title shows
     * currentAddress, or the app name when that is empty, only while the fragment is visible and
     * the toolbar exists; setToolbar runs every time.
     */
    @Override
    public void onResume() {
        super.onResume();
        loginUser = getLoginUser();
        initAliyunOSS();
        ImUtils.getRongCloudUtils().setUserInfoProvider(loginUser);
        if (!isHidden()) {
            if (toolbar != null) {
                toolbar.leftEnabled = false;
                toolbar.leftVisibility = View.GONE;
                titleView.setText(StringUtils.isEmpty(currentAddress) ? getString(R.string.app_name) : currentAddress);
                setTitleIcon(R.drawable.near_loc);
            }
        }
        setToolbar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, the list is redrawn only while pageIndex is 1, which
        // is when no page has come back since the last reset. The unread badge is read again at
        // that point.
        if (!hidden) {
            if (listAdapter != null && pageIndex == 1)
                listAdapter.notifyDataSetChanged();
            int unreadCount = ImUtils.getRongCloudUtils().getTotalUnreadMessage();
            if (searchView != null)
                searchView.setMessageCountShow(unreadCount);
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
     * Cuts off as many leading characters as the province, city and district strings have
     * together. For example, addrStr "PCDStreet 5" with parts "P", "C" and "D" gives "Street 5"; a
     * null part adds "null" (4 characters) to that length. A null addrStr, or one shorter than the
     * prefix, throws inside the try and yields "", so the result is never null.
     */
    private String formatAddress(LocationDetails location) {
        if (location == null) return "";
        String addrStr = location.getAddrStr(), province = location.getProvince(),
                city = location.getCity(), district = location.getDistrict();
        String address = "";
        try {
            address = addrStr.substring((province + city + district).length()).trim();
        } catch (Exception ex) {
        }
        return address;
    }

    /**
     * Always handles back itself through goBack and reports it as consumed.
     */
    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    @Override
    public void onAction(int type, String input) {
        switch (type) {
            case 4:
                if (!requesting) {
                    if (ActivityMain.isUserLogin()) {
                        activity.startActivity(Constants.FRAGMENT_IDS.MAIN_MESSAGE, ActivityDaDongmen.class);
                    } else {
                        ActivityMain.showLoginDialog(activity, "");
                    }
                }
                break;
            case 5:
                if (!requesting) {
                    FragmentMainSearch.latitude = latitude;
                    FragmentMainSearch.longitude = longitude;
                    activity.startActivity(Constants.FRAGMENT_IDS.MAIN_SEARCH, ActivityMainSearch.class);
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reloads banners and categories, sets page 1 and starts locating again; this method sends no
     * store-page request itself.
     */
    @Override
    public void onRefresh(RecyclerView recyclerView) {
        loadBannerData();
        loadCategoryData();
        pageIndex = 1;
        startLocating();
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        if (LocationHelper.isValidateLatitude(latitude) && LocationHelper.isValidateLogitude(longitude))
            requestMainPage();
        else {
            onLocationFailed();
        }
    }

    /**
     * Zero removes the icon. setCompoundDrawables draws nothing unless the drawable has bounds, so
     * the bounds are set from its minimum size first.
     */
    private void setTitleIcon(int iconResId) {
        if (iconResId != 0) {
            Drawable drawable = getResources().getDrawable(iconResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(drawable, null, null, null);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Saves the location, cancels the pending timeout and stops locating before the EventBus
     * subscription is removed.
     */
    @Override
    public void onDestroy() {
        saveLocationCache();
        if (handler != null)
            handler.removeMessages(1);
        super.onDestroy();
        if (locationHelper != null)
            locationHelper.stopLocation(true);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The location cache is also saved here, since the process may be killed without onDestroy
        // running.
        super.onSaveInstanceState(outState);
        saveLocationCache();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Binds users into the list: position 0 is the header and every other position is a store row.
     * It relies on the blank User at index 0 that page-1 loads and the cached page put there.
     */
    class MainListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == -1) {
                View view = LayoutInflater.from(activity).inflate(R.layout.fragment_main_top, parent, false);
                viewHolder = new TopHeaderHolder(view);
            } else {
                View view = LayoutInflater.from(activity).inflate(R.layout.fragment_main_item3, parent, false);
                viewHolder = new UserItemHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                // The holder's current adapter position is used instead of the passed one.
                // Positions outside users are skipped, so binding never reads past the list.
                int pos = holder.getAdapterPosition();
                if (pos < 0 || pos >= users.size())
                    return;
                if (pos == 0) {
                    TopHeaderHolder header = (TopHeaderHolder) holder;
                    if (bannerList != null && bannerList.size() > 0) {
                        header.flowContainer.setVisibility(View.VISIBLE);
                        header.flowProgress.setVisibility(View.GONE);
                        header.bannerView.setVisibility(View.VISIBLE);
                        header.bannerView.setImageResources(bannerList, new BannerItemClickListener(MainListAdapter.this));
                    } else {
                        header.flowContainer.setVisibility(View.GONE);
                    }

                    if (categoryList != null && categoryList.size() > 0) {
                        header.categoryContainer.setVisibility(View.VISIBLE);
                        header.categoryProgress.setVisibility(View.GONE);
                        header.categoryGrid.setVisibility(View.VISIBLE);
                        // A new grid adapter is built on every header bind from the current
                        // categoryList, which includes the inserted blank entry when there are six
                        // or more categories.
                        header.categoryAdapter = new CategoryGridAdapter(activity, categoryList, R.layout.main_category_list_item);
                        header.categoryGrid.setAdapter(header.categoryAdapter);
                        header.categoryGrid.setHorizontalSpacing(5);

                        if (selectedCategory != null) {
                            header.centerContainer.setVisibility(View.VISIBLE);
                            ViewUtils.setViewWH_R(activity, header.centerContainer, 2.2865853658536586f, 2, 5);
                            header.centerImage.setUri(selectedCategory.getImgUrl());
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) header.centerImage.getLayoutParams();
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            header.centerImage.setLayoutParams(params);
                            header.centerContainer.setOnClickListener(new CategoryMoreClickListener(MainListAdapter.this));
                        }
                        header.categoryGrid.setOnItemClickListener(new CategoryItemClickListener(MainListAdapter.this));
                        header.categoryAdapter.notifyDataSetChanged();
                    } else {
                        header.categoryContainer.setVisibility(View.GONE);
                    }

                    //特价商家
                    if (specialStoreList != null && !specialStoreList.isEmpty()) {
                        header.cuxiaoProgress.setVisibility(View.GONE);
                        header.cuxiaoContainer.removeAllViews();
                        for (int i = 0; i < specialStoreList.size(); i++) {
                            MainSpecialStore store = specialStoreList.get(i);
                        }
                    }
                } else {
                    User storeUser = users.get(pos);
                    // A null store entry is removed and the whole list is redrawn. The blank
                    // header User is not null, so it is never removed here.
                    if (storeUser == null) {
                        users.remove(pos);
                        this.notifyDataSetChanged();
                    } else {
                        UserItemHolder userItemHolder = (UserItemHolder) holder;
                        //更新店铺名称
                        userItemHolder.nicknameView.setText(storeUser.getNickname());
                        //更新距离
                        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.main_user_list_item_distance),
                                userItemHolder.distanceImage, ImageOptionsUtils.getDisplayImageOptions());
                        userItemHolder.distanceView.setText(StringUtils.m2KM(storeUser.getDis()));

                        // A store with a head image loads it from its URL plus a fixed suffix; a
                        // store without one gets a bundled drawable, both with rounded corners.
                        if (!StringUtils.isEmpty(storeUser.getHeadimg())) {
                            ImageLoader.getInstance().displayImage(storeUser.getHeadimg() + "@150h_150w_0e",
                                    userItemHolder.headImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://2130837851", userItemHolder.headImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        }
                        //更新地址
                        if (storeUser.getUserRegion() != null && !TextUtils.isEmpty(storeUser.getUserRegion().getAddress())) {
                            userItemHolder.addressView.setText(storeUser.getUserRegion().getAddress());
                        } else {
                            userItemHolder.addressView.setText("");
                        }

                        //更新优惠券
                        // All four coupon rows are hidden first because holders are reused
                        // across stores.
                        userItemHolder.favorableCouponContainer.setVisibility(View.GONE);
                        userItemHolder.discountCouponContainer.setVisibility(View.GONE);
                        userItemHolder.freeCouponContainer.setVisibility(View.GONE);
                        userItemHolder.giftCouponContainer.setVisibility(View.GONE);
                        if (storeUser.getCoupons() != null && storeUser.getCoupons().size() > 0) {
                            // Only the first two coupons are shown, and types
                            // outside 0 to 3 are skipped. Two coupons of the same type share one
                            // row, and the later text wins.
                            int size = storeUser.getCoupons().size();
                            for (int i = 0; i < size && i < 2; i++) {
                                Coupon coupon = storeUser.getCoupons().get(i);
                                switch (coupon.getType()) {
                                    case 0:
                                        userItemHolder.favorableCouponContainer.setVisibility(View.VISIBLE);
                                        userItemHolder.favorableCouponText.setText(coupon.getRulesString());
                                        break;
                                    case 1:
                                        userItemHolder.freeCouponContainer.setVisibility(View.VISIBLE);
                                        userItemHolder.freeCouponText.setText(coupon.getRulesString());
                                        break;
                                    case 2:
                                        userItemHolder.discountCouponContainer.setVisibility(View.VISIBLE);
                                        userItemHolder.discountCouponText.setText(coupon.getRulesString());
                                        break;
                                    case 3:
                                        userItemHolder.giftCouponContainer.setVisibility(View.VISIBLE);
                                        userItemHolder.giftCouponText.setText(coupon.getRulesString());
                                        break;
                                }
                            }
                        }
                        //点击事件
                        holder.itemView.setOnClickListener(new UserItemClickListener(MainListAdapter.this, storeUser));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the header row at index 0.
            return users.size();
        }

        /**
         * The header gets type -1 and every store row gets its own position as its type.
         * onCreateViewHolder turns every type other than -1 into a store row.
         */
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? -1 : position;
        }
    }

    /**
     * Fills each grid cell with a category's name and image URL through the shared list-adapter
     * base.
     */
    class CategoryGridAdapter extends CommonListAdapter<MainCatergory> {

        public CategoryGridAdapter(Context context, List<MainCatergory> mCategories, int layoutId) {
            super(context, mCategories, layoutId);
        }

        @Override
        public void convert(CommonViewHolder holder, MainCatergory item, int position) {
            holder.setText(R.id.categoryTextView, item.getName())
                    .setImageURI(R.id.categoryImageView, item.getImgUrl());
        }
    }

    /**
     * Looks up the header's views once per holder, so onBindViewHolder can show or hide each
     * section from the current lists.
     */
    class TopHeaderHolder extends RecyclerView.ViewHolder {
        private View flowContainer;
        private ProgressBar flowProgress;
        private ImageCycleView bannerView;
        private RelativeLayout categoryContainer;
        private ProgressBar categoryProgress;
        private AutoSizeGridView categoryGrid;
        private CategoryGridAdapter categoryAdapter;
        private RelativeLayout centerContainer;
        private LoadImageView centerImage;
        private ProgressBar cuxiaoProgress;
        private LinearLayout cuxiaoContainer;

        public TopHeaderHolder(View itemView) {
            super(itemView);
            flowContainer = itemView.findViewById(R.id.viewFlowContainer);
            flowProgress = (ProgressBar) itemView.findViewById(R.id.viewFlowProgressBar);
            bannerView = (ImageCycleView) itemView.findViewById(R.id.viewFlowView);

            categoryContainer = (RelativeLayout) itemView.findViewById(R.id.categoryGridViewContainer);
            categoryProgress = (ProgressBar) itemView.findViewById(R.id.categoryGridViewProgressBar);
            categoryGrid = (AutoSizeGridView) itemView.findViewById(R.id.categoryGridView);
            centerContainer = (RelativeLayout) itemView.findViewById(R.id.categoryGridCenter);
            centerImage = (LoadImageView) itemView.findViewById(R.id.categoryGridCenterImage);

            cuxiaoProgress = (ProgressBar) itemView.findViewById(R.id.cuxiaoProgressBar);
            cuxiaoContainer = (LinearLayout) itemView.findViewById(R.id.cuxiaoContainer);
        }
    }

    /**
     * Holds the views of one store row: name, distance, address, head image and four coupon rows
     * with their texts.
     */
    public static class UserItemHolder extends BaseStoreViewHolder {
        View itemContainer;
        ImageView headImage;
        TextView nicknameView;
        TextView distanceView;
        ImageView distanceImage;
        TextView addressView;
        View favorableCouponContainer;
        TextView favorableCouponText;
        View discountCouponContainer;
        TextView discountCouponText;
        View freeCouponContainer;
        TextView freeCouponText;
        View giftCouponContainer;
        TextView giftCouponText;

        public UserItemHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            itemContainer = view.findViewById(R.id.mainItemContainer);
            headImage = (ImageView) view.findViewById(R.id.headImageView);
            nicknameView = (TextView) view.findViewById(R.id.nicknameView);
            distanceView = (TextView) view.findViewById(R.id.distanceView);
            distanceImage = (ImageView) view.findViewById(R.id.distanceImageView);
            addressView = (TextView) view.findViewById(R.id.addressView);
            favorableCouponContainer = view.findViewById(R.id.favorableCouponDesContainer);
            favorableCouponText = (TextView) view.findViewById(R.id.favorableCouponDesTextView);
            discountCouponContainer = view.findViewById(R.id.discountCouponDesContainer);
            discountCouponText = (TextView) view.findViewById(R.id.discountCouponDesTextView);
            freeCouponContainer = view.findViewById(R.id.freeCouponDesContainer);
            freeCouponText = (TextView) view.findViewById(R.id.freeCouponDesTextView);
            giftCouponContainer = view.findViewById(R.id.giftCouponDesContainer);
            giftCouponText = (TextView) view.findViewById(R.id.giftCouponDesTextView);
        }
    }
}
