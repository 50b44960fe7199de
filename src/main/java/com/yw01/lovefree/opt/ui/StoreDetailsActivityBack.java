/*
 * Shows the same store page with a TabLayout instead of radio buttons: setupWithViewPager links
 * the tabs to a three-page ViewPager, and each tab gets a custom icon-and-title view whose colors
 * swap on selection. The seller id comes from the launching intent into a static field that chat,
 * share and the fragments read; onResume writes this page's own id back into it so the shared
 * value matches the page in front. Favorite state, store info and errors flow through
 * onRequestSuccess and onRequestError keyed by request URL, and a local broadcast receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.yw01.lovefree.opt.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.net.ContentTypes;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.model.request.ReqObj;
import com.yw01.lovefree.model.response.ResGetStoreInfoObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.opt.adapter.MyFragmentAdapter;
import com.yw01.lovefree.ui.ActivityBase;
import com.yw01.lovefree.ui.ActivityMain;
import com.yw01.lovefree.ui.FragmentGoodsList;
import com.yw01.lovefree.ui.FragmentSellerAccountDetail;
import com.yw01.lovefree.ui.customeview.CircleImageView;
import com.yw01.lovefree.ui.customeview.LoadImageView;
import com.yw01.lovefree.util.DialogUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.ImUtils;
import com.yw01.lovefree.util.LoginUtils;
import com.yw01.lovefree.util.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 店铺页面（TabLayout 样式）
 */

@RuntimePermissions
public class StoreDetailsActivityBack extends ActivityBase implements
        TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, ShareHelper.ShareListener{

    /**
     * Local broadcast action derived from this class's name, so it differs from the other store
     * page's action.
     */
    public static final String FAVOR_STATUS_ACTION = StoreDetailsActivityBack.class.getName() + ".favorStatus";

    /**
     * Static, so every instance shares one value; onCreate overwrites it and onResume restores
     * this page's id.
     */
    public static long sellerId;

    /**
     * This page's own store id, written back to sellerId whenever the page resumes.
     */
    private long storeSellerId;

    private ImageView backButton, messageButton, shareButton;

    private CircleImageView storeIcon;

    private TextView storeNameView, businessDateView, industryView;

    private ViewPager contentPager;

    private HttpRequester httpClient;
    private ResGetStoreInfoObj storeInfo;

    private TabLayout tabLayout;

    /**
     * -1 unknown, 0 not saved, 1 saved; onClick chooses save or delete from it and successful
     * responses set 1 or 0.
     */
    int favorStatus = -1;

    ImageView favoriteButton;

    /**
     * Rebuilt into the save URL both when sending and when matching the reply, e.g. 42 gives
     * "v1.1/user/saveFavoriteShops/42".
     */
    long favorSellerId = -1;

    private BroadcastReceiver favorReceiver;

    /**
     * Indexed by tab position in getTabView, so it needs at least as many entries as there are
     * pages.
     */
    private int[] tabIcons = {
            R.drawable.ic_launcher,
            R.drawable.ic_launcher,
            R.drawable.ic_launcher
    };

    /**
     * Titles by tab position; filled in initViews before setupTabViews reads them.
     */
    private List<String> tabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details);
        httpClient = new HttpRequester(this);

        if(getIntent() != null){
            // A missing seller_id extra yields 0, which getChatPermission rejects.
            sellerId = getIntent().getLongExtra("seller_id", 0);
            httpClient.GET("v1.0/store/getStoreInfo", true, sellerId + "");
        }
        // Assigned outside the intent check, so it copies whatever sellerId holds at this point.
        storeSellerId = sellerId;

        // Must follow the sellerId assignment, because the fragments are created with it.
        initViews();
        favorReceiver = new FavorStatusBackReceiver(this);
        IntentFilter intentFilter = new IntentFilter(FAVOR_STATUS_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(favorReceiver, intentFilter);
    }

    @Override
    public void onRequestSuccess(String requestUrl, ResObj data, boolean isCache) {
        super.onRequestSuccess(requestUrl, data, isCache);

        // Responses with a non-zero code leave the page unchanged.
        if(data.getCode() == 0){
            // The save URL embeds the id, so it is matched here before the switch on fixed URLs.
            if(("v1.1/user/saveFavoriteShops/" + favorSellerId).equals(requestUrl)){
                dismissLoading();
                favoriteButton.setImageResource(R.drawable.favorite_red);
                favorStatus = 1;
            }else{
                switch (requestUrl){
                    case "v1.0/store/getStoreInfo":
                        // Any other payload type leaves the header as it is.
                        if(data.getData() instanceof ResGetStoreInfoObj){
                            storeInfo = (ResGetStoreInfoObj)data.getData();
                            String categorysName = storeInfo.getCategorysName();
                            String serviceTime = storeInfo.getServiceTime();

                            // A null or empty value hides the row instead of showing a bare label.
                            if(!TextUtils.isEmpty(serviceTime)){
                                businessDateView.setText("营业时间：" + serviceTime);
                            }else{
                                businessDateView.setVisibility(View.GONE);
                            }

                            if(!TextUtils.isEmpty(categorysName)){
                                industryView.setText(categorysName);
                            }else{
                                industryView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Delete passes the id as a parameter, so its URL is constant.
                    case "v1.1/user/deleteFavoriteShops":
                        dismissLoading();
                        favoriteButton.setImageResource(R.drawable.favorite);
                        favorStatus = 0;
                        break;
                }
            }
        }
    }

    @Override
    public void onRequestError(String requestUrl, int errorCode, String errorMessage) {
        super.onRequestError(requestUrl, errorCode, errorMessage);
        // Every failed request hides the loading indicator.
        dismissLoading();
    }

    private void initViews(){
        backButton = (ImageView)findViewById(R.id.iv_backstep);
        messageButton = (ImageView)findViewById(R.id.iv_messsage);
        favoriteButton = (ImageView)findViewById(R.id.iv_favorite);
        shareButton = (ImageView)findViewById(R.id.iv_shared);
        storeIcon = (CircleImageView)findViewById(R.id.civ_storeIcon);
        storeNameView = (TextView)findViewById(R.id.tv_storeName);
        businessDateView = (TextView)findViewById(R.id.tv_storeBusinessDate);
        industryView = (TextView)findViewById(R.id.tv_industry);

        if(getIntent() != null){
            storeNameView.setText(getIntent().getStringExtra("seller_name"));

            // The size suffix is appended to whatever URL the intent provided.
            ImageLoader.getInstance().displayImage(getIntent().getStringExtra("seller_headImg") + "@150h_150w_0e", storeIcon);
        }

        backButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        tabLayout = (TabLayout)findViewById(R.id.tabSelector);
        // Fixed mode lays the three tabs out across the full width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        contentPager = (ViewPager)findViewById(R.id.vp_storeDetails);

        // List order fixes pages 0 to 2 and so the order of tabTitles and tabIcons.
        List<Fragment> pageViews = new ArrayList<>();
        pageViews.add(FragmentGoodsList.newInstance(sellerId));
        pageViews.add(StoreCommentsFragment.newInstance(sellerId));
        pageViews.add(FragmentSellerAccountDetail.newInstance(sellerId));

        MyFragmentAdapter pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), pageViews);

        contentPager.setAdapter(pagerAdapter);
        // Creates one tab per adapter page, so it must follow setAdapter and come before
        // setupTabViews, which fetches tabs 0 to 2.
        tabLayout.setupWithViewPager(contentPager);
        // Added after setup, so tab 0's initial colors come from getTabView rather than from
        // onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
        contentPager.addOnPageChangeListener(this);
        contentPager.setCurrentItem(0);
        // Three pages with a limit of 2 keep every page alive.
        contentPager.setOffscreenPageLimit(2);

        tabTitles = new ArrayList<>();
        tabTitles.add("商品");
        tabTitles.add("评价");
        tabTitles.add("店铺");

        // Needs tabTitles, so it must run after the list above is filled.
        setupTabViews();
    }

    private void setupTabViews() {
        // Replaces the default tab content with the inflated icon-and-title view.
        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
        tabLayout.getTabAt(2).setCustomView(getTabView(2));
    }

    public View getTabView(int position) {
        // Inflating against a throwaway LinearLayout with attachToRoot false builds params for
        // that parent type without attaching; the next line replaces them with MATCH_PARENT.
        View v = getLayoutInflater().inflate(R.layout.item_tab_store_detail, new LinearLayout(this), false);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.setBackgroundColor(getResources().getColor(R.color.white));
        LoadImageView tabIcon = (LoadImageView)v.findViewById(R.id.tabIcon);
        // The drawable id is turned into a URI because LoadImageView takes a URI.
        Uri iconUri = ImageOptionsUtils.generateLocalResImgUri(tabIcons[position]);
        tabIcon.setUri(iconUri);
        TextView tv = (TextView) v.findViewById(R.id.tabTextView);
        tv.setText(tabTitles.get(position));
        tv.setTextColor(getResources().getColor(R.color.common_black_color));

        // The pager starts on page 0, so that tab is drawn in the selected colors from the start.
        if(position == 0){
            v.setBackgroundColor(getResources().getColor(R.color.red_text_color));
            tv.setTextColor(getResources().getColor(R.color.white));
        }

        return v;
    }

    /**
     * Red background and white text; it also moves the pager, so tapping a tab changes the page.
     * Tabs without a custom view are skipped.
     */
    private void applySelectedTabStyle(TabLayout.Tab tab){
        View view = tab.getCustomView();
        if(view != null){
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(getResources().getColor(R.color.red_text_color));
            TextView textView = (TextView)view.findViewById(R.id.tabTextView);
            textView.setTextColor(getResources().getColor(R.color.white));
            contentPager.setCurrentItem(tab.getPosition());
        }
    }

    /**
     * Restores white background and black text; skipped when the tab has no custom view.
     */
    private void applyUnselectedTabStyle(TabLayout.Tab tab){
        View view = tab.getCustomView();
        if(view != null){
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(getResources().getColor(R.color.white));
            TextView textView = (TextView)view.findViewById(R.id.tabTextView);
            textView.setTextColor(getResources().getColor(R.color.common_black_color));
            contentPager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_backstep:
                finish();
                break;
            case R.id.iv_messsage://点击发消息
                // Message, favorite and share all need a login; otherwise the login dialog opens
                // and the click ends.
                if(!LoginUtils.isLogin()){
                    ActivityMain.showLoginDialog(this, "");
                    return;
                }
                // The generated dispatcher runs getChatPermission once all permissions are held,
                // otherwise shows the rationale or requests them.
                StoreDetailsActivityBackPermissionsDispatcher.getChatPermissionWithCheck(this);
                break;
            case R.id.iv_favorite://点击收藏
                if(!LoginUtils.isLogin()){
                    ActivityMain.showLoginDialog(this, "");
                    return;
                }

                // While the state is -1 only the indicator is shown and no request goes out.
                if(-1 == favorStatus){
                    showLoading();
                } else{
                    // Any indicator is hidden first; branches that send a request show it again
                    // until the response or error hides it.
                    dismissLoading();
                    if(0 == favorStatus){
                        showLoading();
                        // Save is a POST with an empty JSON body; the id is in the path.
                        httpClient.POST("v1.1/user/saveFavoriteShops/" + favorSellerId, new ReqObj(ContentTypes.JSON));
                    }else if(1 == favorStatus){
                        showLoading();
                        httpClient.GET("v1.1/user/deleteFavoriteShops", true, favorSellerId + "");
                    }
                }
                break;
            case R.id.iv_shared:
                if(!LoginUtils.isLogin()){
                    ActivityMain.showLoginDialog(this, "");
                    return;
                }

                showLoading();
                // Reads the static sellerId, which onResume resets to this page's id whenever it
                // comes back to the front.
                ShareHelper.getInstance().startShare(String.valueOf(sellerId), 0, this);
                break;
            default:
                break;
        }
    }

    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    public void getChatPermission(){
        // 0 means the intent had no seller_id, so chat is refused with a toast.
        if(0 != sellerId){
            ImUtils.getRongCloudUtils().startPrivateChat(this, sellerId + "");
        }else{
            DialogUtils.getInstance().showToast(this, "店铺信息异常");
        }
    }

    @OnShowRationale({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    public void showRationaleForChat(PermissionRequest request) {
        // The pending PermissionRequest is handed to BackRationaleListener with this activity.
        showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                getString(R.string.alert_location_store_camera_audio_permission), new BackRationaleListener(this, request));
    }

    @OnPermissionDenied({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    public void onChatDenied(){
        DialogUtils.getInstance().showDialog(this, getString(R.string.denied_location_store_camera_audio));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher invoke getChatPermission or onChatDenied.
        StoreDetailsActivityBackPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onShareSuccessListener() {
        dismissLoading();
    }

    @Override
    public void onShareFailListener() {
        dismissLoading();
    }

    /**
     * Left empty: setupWithViewPager already keeps the selected tab in step with page swipes.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        applySelectedTabStyle(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        applyUnselectedTabStyle(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    @Override
    protected void onResume() {
        super.onResume();
        // Another store page opened on top rewrites the static id; restoring it here makes chat
        // and share act on this store again.
        sellerId = storeSellerId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make a repeated call harmless.
        if(favorReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(favorReceiver);
            favorReceiver = null;
        }
    }
}
