/*
 * Shows one store's page: it reads the seller id from the launching intent, requests the store
 * info, and fills the header from intent extras and from the response. Three fragments (goods,
 * comments, details) sit in a ViewPager, and the radio-button tabs and the pager keep each other
 * in step through TabClickListener and PageChangeListener. The header buttons go back, open a
 * private chat behind a runtime permission check, save or delete a favorite, or start a share.
 * Network results come back to onRequestSuccess and onRequestError keyed by request URL, and a
 * local broadcast receiver is registered in onCreate and removed in onDestroy.
 */
package com.yw01.lovefree.opt.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.FragmentGoodsList;
import com.yw01.lovefree.ui.FragmentSellerAccountDetail2;
import com.yw01.lovefree.ui.customeview.CircleImageView;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.RongCloudUtils;
import com.yw01.lovefree.util.LoginUtils;
import com.yw01.lovefree.util.ShareManager;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 店铺页面
 */

@RuntimePermissions
public class StoreDetailsActivity extends ActivityBase implements View.OnClickListener, ShareManager.ShareListener {

    /**
     * Action for the local broadcast that favorReceiver listens to; it is built from the class
     * name, so it differs from the action other activities build the same way.
     */
    public static final String FAVOR_STATUS_ACTION = StoreDetailsActivity.class.getName() + ".favorStatus";

    /**
     * Public and static, so every instance shares one value that other classes can also read; each
     * onCreate overwrites it with its own intent's id, which is why storeSellerId keeps this
     * instance's copy.
     */
    public static long sellerId;
    public static int storeTabIndex = 0;

    /**
     * The id this instance was opened with; unlike sellerId, later pages do not overwrite it.
     */
    private long storeSellerId;

    private ImageView backButton, messageButton, shareButton;

    private RadioButton goodsTab, commentsTab, detailsTab;

    private CircleImageView storeIcon;

    private TextView storeNameView, businessDateView, industryView;

    private ViewPager contentPager;

    private HttpRequester httpClient;
    private ResGetStoreInfoObj storeInfo;

    /**
     * Favorite state: -1 while unknown, 0 not saved, 1 saved. onClick picks the request from it,
     * and successful save or delete responses set it to 1 or 0. Package-private, like
     * favoriteButton and favorSellerId, so code in this package can reach it.
     */
    int favorStatus = -1;

    ImageView favoriteButton;

    /**
     * Id sent in the favorite requests. The save response is recognised by rebuilding its URL from
     * this field; with 42 the URL is "v1.1/user/saveFavoriteShops/42", so it must not change while
     * a save is in flight.
     */
    long favorSellerId = -1;

    private BroadcastReceiver favorReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details);
        httpClient = new HttpRequester(this);

        // A missing seller_id extra gives 0, which getChatPermission later rejects.
        if(getIntent() != null){
            sellerId = getIntent().getLongExtra("seller_id", 0);
            storeSellerId = sellerId;
            // The id goes as a string parameter; the reply arrives in onRequestSuccess under this
            // exact URL.
            httpClient.GET("v1.0/store/getStoreInfo", true, sellerId + "");
        }

        // Must follow the sellerId assignment, because initViews builds the three fragments with
        // sellerId.
        initViews();
        // The receiver is given this activity; onDestroy unregisters it.
        favorReceiver = new FavorStatusReceiver(this);
        IntentFilter intentFilter = new IntentFilter(FAVOR_STATUS_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(favorReceiver, intentFilter);
    }

    @Override
    public void onRequestSuccess(String requestUrl, ResObj data, boolean isCache) {
        super.onRequestSuccess(requestUrl, data, isCache);

        // Responses whose code is not 0 change nothing here.
        if(data.getCode() == 0){
            // The save URL carries the id as a path segment, so it cannot be a constant switch
            // label and is compared first.
            if(("v1.1/user/saveFavoriteShops/" + favorSellerId).equals(requestUrl)){
                dismissLoading();
                favoriteButton.setImageResource(R.drawable.favorite_red);
                favorStatus = 1;
            }else{
                switch (requestUrl){
                    case "v1.0/store/getStoreInfo":
                        // If the payload is not a ResGetStoreInfoObj the header is left unchanged.
                        if(data.getData() instanceof ResGetStoreInfoObj){
                            storeInfo = (ResGetStoreInfoObj)data.getData();
                            String categorysName = storeInfo.getCategorysName();
                            String serviceTime = storeInfo.getServiceTime();

                            // A null or empty value hides the row rather than showing only the
                            // label.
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
                    // Delete sends the id as a parameter, so its URL is fixed and can be a case
                    // label.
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
        // Any failed request, whatever its URL, hides the loading indicator.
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

            // The size suffix is appended to whatever URL the intent carried.
            ImageLoader.getInstance().displayImage(getIntent().getStringExtra("seller_headImg") + "@150h_150w_0e", storeIcon);
        }

        backButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        goodsTab = (RadioButton)findViewById(R.id.rb_storeGoods);
        commentsTab = (RadioButton)findViewById(R.id.rb_storeComments);
        detailsTab = (RadioButton)findViewById(R.id.rb_storeDetails);

        // Each tab index is the pager position of the matching fragment added below.
        goodsTab.setOnClickListener(new TabClickListener(0));
        commentsTab.setOnClickListener(new TabClickListener(1));
        detailsTab.setOnClickListener(new TabClickListener(2));

        // List order fixes pages 0, 1 and 2, which TabClickListener and PageChangeListener both
        // depend on.
        List<Fragment> pageViews = new ArrayList<>();
        pageViews.add(FragmentGoodsList.newInstance(sellerId));
        pageViews.add(StoreCommentsFragment.newInstance(sellerId));
        pageViews.add(FragmentSellerAccountDetail2.newInstance(sellerId));

        MyFragmentAdapter pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), pageViews);
        contentPager = (ViewPager)findViewById(R.id.vp_storeDetails);
        contentPager.setAdapter(pagerAdapter);
        contentPager.setCurrentItem(0);
        contentPager.setOnPageChangeListener(new PageChangeListener());
        // With three pages, a limit of 2 keeps every page alive wherever the user is.
        contentPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_backstep:
                finish();
                break;
            case R.id.iv_messsage://点击发消息
                // Message, favorite and share all require a login; otherwise the login dialog is
                // shown and nothing else happens.
                if(!LoginUtils.isLogin()){
                    ActivityMain2.showLoginDialog(this, "");
                    return;
                }
                // The generated dispatcher calls getChatPermission when all permissions are held,
                // otherwise it shows the rationale or asks for them.
                StoreDetailsActivityPermissionsDispatcher.getChatPermissionWithCheck(this);
                break;
            case R.id.iv_favorite://点击收藏
                if(!LoginUtils.isLogin()){
                    ActivityMain2.showLoginDialog(this, "");
                    return;
                }

                // With the state still -1 only the indicator is shown; no request is sent.
                if(-1 == favorStatus){
                    showLoading();
                } else{
                    // Any indicator is hidden first; each branch that sends a request shows it
                    // again, and the response or error hides it.
                    dismissLoading();
                    if(0 == favorStatus){
                        showLoading();
                        httpClient.POST("v1.1/user/saveFavoriteShops/" + favorSellerId, new ReqObj(ContentTypes.JSON));
                    }else if(1 == favorStatus){
                        showLoading();
                        httpClient.GET("v1.1/user/deleteFavoriteShops", true, favorSellerId + "");
                    }
                }
                break;
            case R.id.iv_shared:
                if(!LoginUtils.isLogin()){
                    ActivityMain2.showLoginDialog(this, "");
                    return;
                }

                showLoading();
                // Uses storeSellerId, so a store page opened later that rewrites sellerId does not
                // change what this page shares. The share callbacks below hide the indicator.
                ShareManager.getInstance().startShare(String.valueOf(storeSellerId), 0, this);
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
        // 0 is the default from the intent when seller_id was absent, so chat is refused with a
        // toast.
        if(0 != storeSellerId){
            RongCloudUtils.getRongCloudUtils().startPrivateChat(this, storeSellerId + "");
        }else{
            ToastManager.getInstance().showToast(this, "店铺信息异常");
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
        // The pending PermissionRequest is passed to ChatRationaleListener together with this
        // activity.
        showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                getString(R.string.alert_location_store_camera_audio_permission), new ChatRationaleListener(this, request));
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
        ToastManager.getInstance().showDialog(this, getString(R.string.denied_location_store_camera_audio));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher call getChatPermission or onChatDenied for this request
        // code.
        StoreDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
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
     * Moves the pager to a fixed page; PageChangeListener then checks the matching tab.
     */
    private class TabClickListener implements View.OnClickListener{

        private int tabIndex = 0;

        public TabClickListener(int tabIndex){
            super();
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View view) {
            contentPager.setCurrentItem(tabIndex);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // Positions other than 0 to 2 leave the tabs unchanged.
            switch(position){
                case 0:
                    goodsTab.setChecked(true);
                    break;
                case 1:
                    commentsTab.setChecked(true);
                    break;
                case 2:
                    detailsTab.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make a second call harmless.
        if(favorReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(favorReceiver);
            favorReceiver = null;
        }
    }
}
