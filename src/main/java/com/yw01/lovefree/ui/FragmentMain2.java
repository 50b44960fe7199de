package com.yw01.lovefree.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.MainCatergory;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.ViewFlowInfo;
import com.yw01.lovefree.thirdparty.location.LocationFetcher;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.ui.customeview.viewflow.ImageCycleView;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.MapUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Home tab of ActivityMain2: a banner and a category grid above the sellers near the user's
 * location, paged. The location comes from locating (or the location the user chose before); a
 * seller card opens the seller through getMainPageUserData (code 100082 its shop, 100083 its
 * detail page).
 */
public class FragmentMain2 extends FragmentBase {
    /** Request code of the seller list pages. */
    private static final int REQUEST_USERS = 2;
    /** Locating gives up after this long (message 1 of handler). */
    private static final long LOCATION_TIMEOUT = 25000;

    ProgressBar progressBar;
    TextView titleTextView;
    PullToRefreshRecyclerView<User> userListView;
    DisplayImageOptions imageOptions;
    Handler handler;
    LocationFetcher locationHelper;

    LocationDetails currentLocation;
    String locationAddress = "";
    double latitude = -10000, longitude = -10000;
    /** -1: sellers of every category. */
    long categoryId = -1L;
    int pageNumber = 1;
    /** The remembered answer of the location change dialog: 0 take the new fix, 1 keep. */
    int pageCount;
    /** Whether the answer of the location change dialog is remembered. */
    boolean loaded;
    boolean isRequesting;
    /** Seller page responses still to come for a place that is no longer used. */
    int staleUserRequests;

    List<ViewFlowInfo> viewFlowList;
    List<MainCatergory> categoryList;

    /** The seller whose card was clicked last. */
    long userId;
    String userName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tab shows its own title bar.
        toolbarState.visibility = View.GONE;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        handler = new Handler(this);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        titleTextView = (TextView) rootView.findViewById(R.id.toolbarMiddleTittle);
        titleTextView.setText(getString(R.string.app_name));
        rootView.findViewById(R.id.middleTitleContainer).setOnClickListener(this);
        rootView.findViewById(R.id.mySearchView).setOnClickListener(this);
        rootView.findViewById(R.id.toolbarRightMenuContainer).setOnClickListener(this);

        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.fragmentMainContainer);
        userListView = new UserListAdapter(this, activity);
        userListView.removeDivider();
        userListView.setVisibility(View.GONE);
        container.addView(userListView);
        progressBar.setVisibility(View.VISIBLE);

        viewFlowList = (List<ViewFlowInfo>) CacheManager.sharedInstance().get("main_banner_cache");
        categoryList = (List<MainCatergory>) CacheManager.sharedInstance().get("main_category_list_cache");
        captureViewState();

        LocationPermissionHelper.checkLocationPermission(this);
    }

    /**
     * Asks again for the banner and the category grid of the header.
     */
    void captureViewState() {
        HttpUtils.getHttpUtils().getMainViewFlow(className, 1, this);
        HttpUtils.getHttpUtils().getMainCategoryList(className, 1, this);
    }

    public void getLocationPermission() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, LOCATION_TIMEOUT);
        startLocating();
    }

    public void showRationaleForLocation(PermissionRequest request) {
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_location_permission), new PermissionProceedListener(this, request));
        }
    }

    public void onLocationDenied() {
        if (activity != null) {
            ToastManager.getInstance().showDialog(activity, getString(R.string.denied_location_permission));
        }
        onLocationFailed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.handleLocationPermissionResult(this, requestCode, grantResults);
    }

    /** Starts (or restarts) one location request; LocationReceivedHandler gets the fix. */
    void startLocating() {
        if (activity == null) {
            return;
        }
        if (locationHelper == null) {
            locationHelper = new LocationFetcher(activity, new LocationReceivedHandler(this));
        } else {
            locationHelper.stopLocation();
        }
        locationHelper.getLocation();
    }

    /**
     * No location: the list shows with a pull-to-retry message instead of the spinner.
     */
    void onLocationFailed() {
        LogUtils.e(tag, "定位失败");
        handler.removeMessages(1);
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        if (StringUtils.isEmpty(locationAddress)) {
            titleTextView.setText(getString(R.string.app_name));
        }
        progressBar.setVisibility(View.GONE);
        userListView.setVisibility(View.VISIBLE);
        userListView.setError("定位失败，下拉再试一次");
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            onLocationFailed();
            return true;
        }
        return super.handleMessage(msg);
    }

    /** The location the user chose or last used, or null. */
    LocationDetails getUserChosenLocation() {
        LocationDetails details = (LocationDetails) CacheManager.sharedInstance().get("main_location_cache");
        if (details == null || !LocationFetcher.isValidateLatitude(details.latitude)) {
            return null;
        }
        return details;
    }

    /** The first page of sellers kept for the category, with the header slot at 0, or null. */
    List<User> getCachedUsers(long categoryId) {
        return (List<User>) CacheManager.sharedInstance().get("main_index_store_list_cache" + categoryId);
    }

    /**
     * Changed: both places have an address, the addresses differ and the places are over 10 km
     * apart.
     */
    boolean isLocationChanged(LocationDetails newDetails, LocationDetails oldDetails) {
        if (newDetails == null || oldDetails == null || TextUtils.isEmpty(newDetails.getAddrStr())
                || TextUtils.isEmpty(oldDetails.getAddrStr()) || newDetails.getAddrStr().equals(oldDetails.getAddrStr())) {
            return false;
        }
        double distance = MapUtils.getDistance(oldDetails.getLatitude(), oldDetails.getLongitude(),
                newDetails.getLatitude(), newDetails.getLongitude());
        return distance > 10 * 1000;
    }

    /**
     * The address without province, city and district; the whole address when that leaves nothing.
     */
    String formatAddress(LocationDetails details) {
        if (details == null) {
            return "";
        }
        String address = "";
        try {
            address = details.getAddrStr().substring((details.getProvince() + details.getCity() + details.getDistrict()).length()).trim();
        } catch (Exception ex) {
            // too short: the whole address below
        }
        if (StringUtils.isEmpty(address) && details.getAddrStr() != null) {
            address = details.getAddrStr().trim();
        }
        return address;
    }

    /**
     * Uses and keeps the location, and loads the sellers near it from page 1.
     */
    void setAndSaveLocation(LocationDetails details) {
        if (details == null) {
            return;
        }
        AppInfo.getSystemConfigUtils().saveUserLocation(details);
        currentLocation = details;
        locationAddress = formatAddress(details);
        titleTextView.setText(StringUtils.isEmpty(locationAddress) ? getString(R.string.app_name) : locationAddress);
        latitude = details.getLatitude();
        longitude = details.getLongitude();
        pageNumber = 1;
        // A request for the old place must not hold back the one for the new place.
        if (isRequesting) {
            staleUserRequests++;
        }
        isRequesting = false;
        requestMainPageData();
    }

    /** Asks for the next page of sellers near latitude/longitude. */
    void requestMainPageData() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        HttpUtils.getHttpUtils().getMainPageData(categoryId, pageNumber, longitude, latitude, REQUEST_USERS, this);
    }

    public void showLoadingDialog() {
        saveViewState();
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        restoreViewState();
        super.onNetworkResponse(requestCode, result);
        if (activity == null) {
            return;
        }
        int code = result.getCode();
        switch (requestCode) {
            case REQUEST_USERS:
                if (staleUserRequests > 0) {
                    staleUserRequests--;
                    break;
                }
                isRequesting = false;
                progressBar.setVisibility(View.GONE);
                userListView.setVisibility(View.VISIBLE);
                if (code == 0) {
                    onUsersReceived(result.getObjectList(User.class));
                } else {
                    userListView.setError();
                }
                break;
            case 1020:
                if (code == 0) {
                    viewFlowList = result.getObjectList(ViewFlowInfo.class);
                    if (viewFlowList != null) {
                        CacheManager.sharedInstance().put("main_banner_cache", viewFlowList);
                    }
                    refreshHeader();
                }
                break;
            case 1021:
                if (code == 0) {
                    categoryList = result.getObjectList(MainCatergory.class);
                    if (categoryList != null) {
                        CacheManager.sharedInstance().put("main_category_list_cache", categoryList);
                    }
                    refreshHeader();
                }
                break;
            case 1001:
                switch (code) {
                    case 100082:
                        FragmentMyShop2.showType = 1;
                        FragmentMyShop2.userId = userId;
                        FragmentMyShop2.shopName = userName;
                        activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                        break;
                    case 100083:
                        FragmentSellerAccountDetail2.userId = userId;
                        FragmentSellerAccountDetail2.title = userName;
                        FragmentSellerAccountDetail2.toolbarMode = 1;
                        activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Page 1 replaces the list (slot 0 stays for the header) and is kept for the next start; later
     * pages are appended. An empty page ends loading more.
     */
    private void onUsersReceived(List<User> users) {
        if (users == null) {
            users = new ArrayList<>();
        }
        List<User> datas = userListView.getDatas();
        if (pageNumber == 1) {
            users.add(0, new User());
            datas.clear();
            datas.addAll(users);
            CacheManager.sharedInstance().put("main_index_store_list_cache" + categoryId, new ArrayList<>(users));
            userListView.notifyDataSetChanged();
            userListView.setSelection(0);
            userListView.setCanLoadMore(users.size() > 1);
        } else {
            int start = datas.size();
            datas.addAll(users);
            if (users.size() > 0) {
                userListView.notifyItemRangeInserted(start, users.size());
            }
            userListView.setCanLoadMore(users.size() > 0);
        }
        if (users.size() > 0) {
            pageNumber++;
        }
        userListView.setRefreshing(false);
    }

    /** Rebinds the header row with the current banner and categories. */
    private void refreshHeader() {
        if (userListView != null && userListView.getDatas().size() > 0) {
            userListView.getAdapter().notifyItemChanged(0);
        }
    }

    /**
     * The title opens the map to change the location (its result comes back as request 3), the
     * search bar opens the seller search at the current point, and 消息 opens the conversation
     * list for a logged-in user, else the login prompt.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.middleTitleContainer:
                Intent mapIntent = new Intent(activity, ActivityMap.class);
                mapIntent.putExtra("baiduMapConfig", new FragmentMap.BaiduMapConfig(true, true, false, false, currentLocation, null, true));
                activity.startActivityForResult(this, Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, mapIntent, 3);
                break;
            case R.id.mySearchView:
                FragmentMainSearch.latitude = latitude;
                FragmentMainSearch.longitude = longitude;
                activity.startActivity(Constants.FRAGMENT_IDS.MAIN_SEARCH, ActivityMainSearch.class);
                break;
            case R.id.toolbarRightMenuContainer:
                if (ActivityMain2.isUserLogin()) {
                    activity.startActivity(Constants.FRAGMENT_IDS.MAIN_MESSAGE, ActivityDaDongmen.class);
                } else {
                    ActivityMain2.showLoginDialog(activity, "");
                }
                break;
        }
    }

    /** The location picked on the map becomes the new location. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            setAndSaveLocation((LocationDetails) data.getSerializableExtra("locationResult"));
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        super.onDestroy();
    }

    /** Banner and category grid above the seller list. */
    class HeaderHolder extends RecyclerView.ViewHolder {
        final View viewFlowContainer;
        final ProgressBar viewFlowProgress;
        final ImageCycleView viewFlow;
        final View categoryContainer;
        final ProgressBar categoryProgress;
        final GridView categoryGrid;
        final CategoryAdapter categoryAdapter;

        HeaderHolder(View itemView) {
            super(itemView);
            viewFlowContainer = itemView.findViewById(R.id.viewFlowContainer);
            viewFlowProgress = (ProgressBar) itemView.findViewById(R.id.viewFlowProgressBar);
            viewFlow = (ImageCycleView) itemView.findViewById(R.id.viewFlowView);
            categoryContainer = itemView.findViewById(R.id.categoryGridViewContainer);
            categoryProgress = (ProgressBar) itemView.findViewById(R.id.categoryGridViewProgressBar);
            categoryGrid = (GridView) itemView.findViewById(R.id.categoryGridView);
            categoryAdapter = new CategoryAdapter(itemView.getContext());
            categoryGrid.setAdapter(categoryAdapter);
        }
    }

    /** One seller card. */
    static class UserItemHolder extends RecyclerView.ViewHolder {
        final View itemContainer;
        final ImageView headImage;
        final TextView nicknameView;
        final TextView distanceView;
        final TextView addressView;
        final View favorableContainer;
        final TextView favorableText;
        final View discountContainer;
        final TextView discountText;
        final View freeContainer;
        final TextView freeText;
        final View giftContainer;
        final TextView giftText;

        UserItemHolder(View view) {
            super(view);
            itemContainer = view.findViewById(R.id.mainItemContainer);
            headImage = (ImageView) view.findViewById(R.id.headImageView);
            nicknameView = (TextView) view.findViewById(R.id.nicknameView);
            distanceView = (TextView) view.findViewById(R.id.distanceView);
            addressView = (TextView) view.findViewById(R.id.addressView);
            favorableContainer = view.findViewById(R.id.favorableCouponDesContainer);
            favorableText = (TextView) view.findViewById(R.id.favorableCouponDesTextView);
            discountContainer = view.findViewById(R.id.discountCouponDesContainer);
            discountText = (TextView) view.findViewById(R.id.discountCouponDesTextView);
            freeContainer = view.findViewById(R.id.freeCouponDesContainer);
            freeText = (TextView) view.findViewById(R.id.freeCouponDesTextView);
            giftContainer = view.findViewById(R.id.giftCouponDesContainer);
            giftText = (TextView) view.findViewById(R.id.giftCouponDesTextView);
        }
    }

    /** Cells of the category grid: image and name of each category. */
    class CategoryAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final List<MainCatergory> categories = new ArrayList<>();

        CategoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        void setCategoryData(List<MainCatergory> data) {
            categories.clear();
            if (data != null) {
                categories.addAll(data);
            }
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public MainCatergory getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : inflater.inflate(R.layout.main_category_list_item, parent, false);
            MainCatergory category = getItem(position);
            ((TextView) view.findViewById(R.id.categoryTextView)).setText(category.getName());
            ImageLoader.getInstance().displayImage(category.getImgUrl(), (ImageView) view.findViewById(R.id.categoryImageView), imageOptions);
            return view;
        }
    }
}
