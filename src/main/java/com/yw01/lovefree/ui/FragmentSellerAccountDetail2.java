/*
 * Shows one seller's profile: avatar, nickname, first category tag, account, address, phone, album
 * photos and a coupon list. The static userId must be set before onActivityCreated, either by
 * newInstance or by onRestoreState. onActivityCreated binds the views and requests the user with
 * request type 1. onNetworkResponse parses and saves the user, then captureViewState fills the
 * views and, when there are coupons, posts a delayed padding and scroll adjustment. Clicks open
 * the image viewer, album, map, a dial confirmation or, after a permission check, a private chat.
 * Sharing disables the toolbar item until a share callback enables it again.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.CatergoryTag;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.IndustryCatergory;
import com.yw01.lovefree.model.LatLon;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.MapUtils;
import com.yw01.lovefree.util.DbHelper;
import com.yw01.lovefree.util.RongCloudUtils;
import com.yw01.lovefree.util.ShareManager;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.TimeDialogUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.wigdet.ConfirmDialog;
import com.yw01.lovefree.ui.customeview.CustomLinearLayoutManager;
import com.yw01.lovefree.ui.customeview.DividerItemDecoration;
import com.yw01.lovefree.ui.customeview.OverSrollView;
import com.yw01.lovefree.ui.dynamic.ActivityPersonalDynamic;

import java.lang.ref.WeakReference;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Function: 商铺详情
 */

public class FragmentSellerAccountDetail2 extends FragmentBase implements View.OnClickListener, ShareManager.ShareListener {
    /**
     * Root content view. Both delayed runnables are posted through it, so it must be bound before
     * setToTop or captureViewState can schedule anything.
     */
    private View viewContainer;
    private ImageView headImageView;
    private TextView nicknameView;
    private TextView sellerServiceTagView;
    private TextView accountView;
    private TextView sendMessageView;
    private View addressContainer;
    private TextView addressView;
    private View phoneContainer;
    /**
     * Package-private so CallConfirmListener can read the shown text and use it as the number to
     * dial.
     */
    TextView phoneView;
    private View photoAlbumContainer;
    private ImageView photoAlbumOneView;
    private ImageView photoAlbumTwoView;
    private ImageView photoAlbumThreeView;
    private ImageView photoAlbumFourView;
    private View couponListContainer;
    /**
     * Its height sets the padding in ScrollToCouponRunnable and the smallest height the coupon
     * list is stretched to.
     */
    View bottomContainer;
    /**
     * When false, both scroll runnables pad the scroll view's top by the toolbar's Y plus its
     * height. When true, the top padding starts at 0.
     */
    boolean canScrollUp;
    private CouponAdapter couponAdapter;
    /**
     * Stays null until a request type 1 reply parses a user. setToolbar, captureViewState and the
     * click handlers all test it before use.
     */
    User sellerUser;
    private final int requestCode;

    /**
     * Static, so every instance shares one id. It is saved and restored under the bundle key
     * "dmId", and 0 means there is no user to load.
     */
    public static long userId;
    /**
     * Set by setTitleAndBackListener and used by setToolbar, which falls back to a fixed title
     * when it is empty.
     */
    public static String title;
    /**
     * 0 makes setToolbar do nothing, so the host screen's toolbar is left as it is.
     */
    public static int toolbarMode;

    /**
     * Static reference to the listening shop fragment, cleared again in onDestroy.
     */
    private static FragmentMyShop2 myShopFragment;

    /**
     * Kept in a field so CallCancelListener can dismiss the dialog it did not create.
     */
    ConfirmDialog phoneDialog;

    public FragmentSellerAccountDetail2() {
        requestCode = 1;
    }

    /**
     * Both values are static, so they apply to every later instance. onDestroy clears only the
     * listener, and the title stays set.
     */
    public static void setTitleAndBackListener(String newTitle, FragmentMyShop2 backListener) {
        title = newTitle;
        myShopFragment = backListener;
    }

    /**
     * A page embedded in another screen: sets the static user id, without toolbar.
     */
    public static FragmentSellerAccountDetail2 newInstance(long dmId) {
        // Calling this again replaces the id seen by every existing instance the next time it
        // loads or saves state.
        userId = dmId;
        toolbarMode = 0;
        return new FragmentSellerAccountDetail2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_seller_account_detail2, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no id, no view is bound and no request is sent. A later setToTop then finds
        // viewContainer null and posts nothing.
        if (userId == 0) {
            ToastManager.getInstance().showToast(activity, "用户不存在", 0);
        } else {
            viewContainer = rootView.findViewById(R.id.viewContainer);
            headImageView = (ImageView) rootView.findViewById(R.id.headImageView);
            headImageView.setOnClickListener(this);
            nicknameView = (TextView) rootView.findViewById(R.id.nicknameView);
            sellerServiceTagView = (TextView) rootView.findViewById(R.id.sellerServiceTagView);
            accountView = (TextView) rootView.findViewById(R.id.accountView);
            sendMessageView = (TextView) rootView.findViewById(R.id.sendMessageView);
            sendMessageView.setOnClickListener(this);
            addressContainer = rootView.findViewById(R.id.addressContainer);
            addressContainer.setOnClickListener(this);
            addressView = (TextView) rootView.findViewById(R.id.addressView);
            phoneContainer = rootView.findViewById(R.id.phoneContainer);
            phoneContainer.setOnClickListener(this);
            phoneView = (TextView) rootView.findViewById(R.id.phoneView);

            photoAlbumContainer = rootView.findViewById(R.id.photoAlbumContainer);
            photoAlbumContainer.setOnClickListener(this);
            photoAlbumOneView = (ImageView) rootView.findViewById(R.id.photoAlbumOneView);
            photoAlbumTwoView = (ImageView) rootView.findViewById(R.id.photoAlbumTwoView);
            photoAlbumThreeView = (ImageView) rootView.findViewById(R.id.photoAlbumThreeView);
            photoAlbumFourView = (ImageView) rootView.findViewById(R.id.photoAlbumFourView);

            couponListContainer = rootView.findViewById(R.id.couponListContainer);
            // Hidden until captureViewState finds at least one coupon.
            couponListContainer.setVisibility(View.GONE);
            bottomContainer = rootView.findViewById(R.id.bottomContainer);
            RecyclerView couponListView = (RecyclerView) rootView.findViewById(R.id.couponListView);
            couponListView.setLayoutManager(new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            DividerItemDecoration decoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.recycler_view_divider));
            couponListView.addItemDecoration(decoration);
            couponAdapter = new CouponAdapter();
            couponListView.setAdapter(couponAdapter);

            // Paired with the restoreViewState in onNetworkResponse. The 1 passed next is the
            // request type matched by case 1 there, and this fragment receives the reply.
            saveViewState();
            HttpUtils.getHttpUtils().getUserInfo(userId + "", 1, this);
        }
    }


    @Override
    protected void onSaveState(Bundle bundle) {
        super.onSaveState(bundle);
        // The key must match the one onRestoreState reads, or the restored id becomes 0.
        bundle.putLong("dmId", userId);
        LogUtils.debug(tag, "sssssssssssssonSaveState");
    }

    @Override
    protected void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        userId = bundle.getLong("dmId");
        LogUtils.debug(tag, "sssssssssssssonRestoreState");
    }


    /**
     * Share requires login. Without it, the method breaks out before super and returns true. When
     * logged in, share disables the item until onShareSuccessListener or onShareFailListener
     * re-enables menu item 0. The
     * fall-through still lets super see the item and decide the return value.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean isHandled = true;
        switch (menuItem.getItemId()) {
            case R.id.shareMenu:
                if (!ActivityMain2.isUserLogin()) {
                    ActivityMain2.showLoginDialog(activity, "");
                    break;
                }
                menuItem.setEnabled(false);
                // Paired with the restoreViewState calls in onShareSuccessListener and
                // onShareFailListener.
                saveViewState();
                ShareManager.getInstance().startShare(userId + "", 0, this);
                // falls through
            default:
                isHandled = super.onMenuItemClick(menuItem);
                break;
        }
        return isHandled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not overwrite the toolbar of the one that is showing.
        if (!isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the switch to visible resets the scroll position. Hiding does nothing here.
        if (!hidden) {
            setToTop();
        }
    }

    /**
     * Looks up the scroll view on each call and posts ScrollToTopRunnable with a 100 ms delay. It
     * does nothing before onCreateView or when userId was 0.
     */
    public void setToTop() {
        if (rootView != null) {
            OverSrollView overSrollView = (OverSrollView) rootView.findViewById(R.id.overScrollView);
            LogUtils.debug(tag, "overScrollView:" + overSrollView);
            if (viewContainer != null) {
                viewContainer.postDelayed(new ScrollToTopRunnable(this, overSrollView), 100);
            }
        }
    }

    //滚动到顶部
    private static class ScrollToTopRunnable implements Runnable {
        WeakReference<FragmentSellerAccountDetail2> fragment;
        WeakReference<OverSrollView> overSrollView;

        public ScrollToTopRunnable(FragmentSellerAccountDetail2 fragment, OverSrollView overSrollView) {
            this.fragment = new WeakReference<FragmentSellerAccountDetail2>(fragment);
            this.overSrollView = new WeakReference<OverSrollView>(overSrollView);

        }

        @Override
        public void run() {
            FragmentSellerAccountDetail2 f2Fragment = this.fragment.get();
            OverSrollView view = this.overSrollView.get();
            if (view != null) {
                view.scrollTo(0, 0);
                int paddingTop = 0;
                if (!f2Fragment.canScrollUp) {
                    paddingTop = (int) f2Fragment.activity.toolbar.getY() + f2Fragment.activity.toolbar.getHeight();
                    LogUtils.debug(f2Fragment.tag, "view:" + view + " paddingTop:" + paddingTop);
                }
                view.setPadding(0, paddingTop, 0, 0);
                view.setVisibility(View.VISIBLE);
                f2Fragment.viewContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setToolbar() {
        // Both conditions must hold. Instances made by newInstance have mode 0 and never touch the
        // toolbar.
        if (toolbarMode != 0 && this.toolbarState != null) {
            // The share menu appears only once the seller has loaded. onNetworkResponse calls
            // setToolbar again after parsing, which is when the menu turns on.
            if (sellerUser == null) {
                this.toolbarState.showMenu = false;
            } else {
                this.toolbarState.showMenu = true;
                this.toolbarState.menuResId = R.menu.menu_fragment_person_account_detail;
            }
            this.toolbarState.showRightText = false;
            this.toolbarState.showLogo = false;
            this.toolbarState.showBackIcon = true;
            this.toolbarState.toolbarStyle = 0;

            if (!StringUtils.isEmpty(title))
                this.toolbarState.title = title;
            else
                this.toolbarState.title = "用户详情";
            super.setToolbar();
        }
    }

    /**
     * Copies sellerUser into the views and does nothing while it is null. It is called only after
     * a successful type 1 reply.
     */
    private void captureViewState() {
        if (sellerUser != null) {
            // The avatar loads only for a non-empty URL, with the same fixed suffix appended and
            // rounded-corner options of 10.
            if (!StringUtils.isEmpty(sellerUser.getHeadimg())) {
                ImageLoader.getInstance().displayImage(sellerUser.getHeadimg() + "@150h_150w_0e", headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
            }
            nicknameView.setText(sellerUser.getNickname());
            List<IndustryCatergory> categorys = sellerUser.getCategorys();
            // The tag text is the name of the first tag in the first category. A null or empty
            // list at either level, or an empty name, hides the tag view.
            if (categorys != null && categorys.size() > 0 && categorys.get(0) != null) {
                List<CatergoryTag> categoryList = categorys.get(0).getCategoryList();
                if (categoryList != null && categoryList.size() > 0 && categoryList.get(0) != null) {
                    CatergoryTag catergoryTag = categoryList.get(0);
                    if (StringUtils.isEmpty(catergoryTag.getName())) {
                        sellerServiceTagView.setVisibility(View.GONE);
                    } else {
                        sellerServiceTagView.setVisibility(View.VISIBLE);
                        sellerServiceTagView.setText(catergoryTag.getName());
                    }
                } else {
                    sellerServiceTagView.setVisibility(View.GONE);
                }
            } else {
                sellerServiceTagView.setVisibility(View.GONE);
            }
            accountView.setText("乐淘号：" + sellerUser.getAccount());
            // Dashes are removed from the region and the address is appended. For example, region
            // "A-B" and address "C" show "ABC". An empty region leaves the layout's text in place.
            if (sellerUser.getUserRegion() != null && !TextUtils.isEmpty(sellerUser.getUserRegion().getRegion())) {
                addressView.setText(sellerUser.getUserRegion().getRegion().replaceAll("-", "") + sellerUser.getUserRegion().getAddress());
            }
            phoneView.setText(sellerUser.getContactWay());
            List<String> imgStrs = sellerUser.getBackgroundImgs();
            if (imgStrs != null && imgStrs.size() > 0) {
                // A list of four or more images is cut to its first three entries. For example,
                // six URLs fill slots one to three.
                if(imgStrs.size() >= 4){
                    imgStrs = imgStrs.subList(0,3);
                }
                // Each count makes that many leading slots visible and loads each URL with the
                // fixed suffix. Slots past the count keep their layout visibility.
                switch (imgStrs.size()) {
                    case 1:
                        photoAlbumOneView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgStrs.get(0) + "@150h_150w_0e", photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        break;
                    case 2:
                        photoAlbumOneView.setVisibility(View.VISIBLE);
                        photoAlbumTwoView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgStrs.get(0) + "@150h_150w_0e", photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(imgStrs.get(1) + "@150h_150w_0e", photoAlbumTwoView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        break;
                    case 3:
                        photoAlbumOneView.setVisibility(View.VISIBLE);
                        photoAlbumTwoView.setVisibility(View.VISIBLE);
                        photoAlbumThreeView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgStrs.get(0) + "@150h_150w_0e", photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(imgStrs.get(1) + "@150h_150w_0e", photoAlbumTwoView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(imgStrs.get(2) + "@150h_150w_0e", photoAlbumThreeView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        break;
                    case 4:
                        photoAlbumOneView.setVisibility(View.VISIBLE);
                        photoAlbumTwoView.setVisibility(View.VISIBLE);
                        photoAlbumThreeView.setVisibility(View.VISIBLE);
                        photoAlbumFourView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgStrs.get(0) + "@150h_150w_0e", photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(imgStrs.get(1) + "@150h_150w_0e", photoAlbumTwoView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(imgStrs.get(2) + "@150h_150w_0e", photoAlbumThreeView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(imgStrs.get(3) + "@150h_150w_0e", photoAlbumFourView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        break;
                }
            }

            // The adapter receives the user's own list object. The 1000 ms delay runs
            // ScrollToCouponRunnable after the list has had time to lay out.
            if(sellerUser.getCoupons() != null && sellerUser.getCoupons().size()>0){
                couponListContainer.setVisibility(View.VISIBLE);
                couponAdapter.setCouponList(sellerUser.getCoupons());
                couponAdapter.notifyDataSetChanged();
                OverSrollView overSrollView = (OverSrollView) rootView.findViewById(R.id.overScrollView);
                viewContainer.postDelayed(new ScrollToCouponRunnable(this,overSrollView),1000);
            }
        }
    }

     /**
      * Resets the scroll and sets the top padding to the toolbar offset minus bottomContainer's
      * height, with a bottom padding of that height. Example: offset 56 and height 100 give top
      * -44 and bottom 100. A coupon list shorter than bottomContainer is then stretched to its
      * height.
      */
     private static class ScrollToCouponRunnable implements Runnable {
        WeakReference<FragmentSellerAccountDetail2> fragment;
        WeakReference<OverSrollView> overSrollView;
        public ScrollToCouponRunnable(FragmentSellerAccountDetail2 fragment,OverSrollView overSrollView){
            this.fragment = new WeakReference<FragmentSellerAccountDetail2>(fragment);
            this.overSrollView = new WeakReference<OverSrollView>(overSrollView);
        }

         @Override
         public void run() {
             FragmentSellerAccountDetail2 f2Fragment = this.fragment.get();
             OverSrollView view = this.overSrollView.get();
             view.scrollTo(0,0);
             int paddingTop = 0;
             if (!f2Fragment.canScrollUp) {
                 paddingTop = (int) f2Fragment.activity.toolbar.getY() + f2Fragment.activity.toolbar.getHeight();
                 LogUtils.debug(f2Fragment.tag, "view:" + view + " paddingTop:" + paddingTop);
            }

             view.setPadding(0, paddingTop - f2Fragment.bottomContainer.getHeight(), 0, f2Fragment.bottomContainer.getHeight());
             view.setVisibility(View.VISIBLE);
             if(f2Fragment.couponListContainer.getHeight()<f2Fragment.bottomContainer.getHeight()){
                 f2Fragment.couponListContainer.getLayoutParams().height =f2Fragment.bottomContainer.getHeight();
                 f2Fragment.couponListContainer.requestLayout();
             }

             f2Fragment.viewContainer.setVisibility(View.VISIBLE);
         }
     }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        // Closes the view state saved before the request in onActivityCreated.
        restoreViewState();
        super.onNetworkResponse(requestType, result);
        if (activity != null) {
            int code = result.getCode();
            // A non-zero code is shown through the ERROR_MESSAGES lookup for that code.
            if (code == 0) {
                switch (requestType) {
                    case 1:
                        // The user is parsed from the reply's "user" field.
                        sellerUser = result.getObject(result.getObjectString("user"), User.class);
                        if (sellerUser != null) {
                            // Saved locally before it is shown.
                            DbHelper.save(sellerUser);
                            captureViewState();
                        } else {
                            ToastManager.getInstance().showToast(activity, "获取用户详情失败", 0);
                        }
                        // Runs on failure as well, so showMenu reflects whether sellerUser was
                        // loaded.
                        setToolbar();
                        restoreViewState();
                        break;
                    // A type 2 success only shows a toast and leaves the views unchanged.
                    case 2:
                        ToastManager.getInstance().showToast(activity, "领取成功");

                        break;
                    default:
                        break;
                }
            } else
                ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.headImageView:
                // The image viewer opens only once the seller has loaded and has a non-empty
                // avatar URL, which is passed under "imageUrls".
                if(sellerUser != null){
                    String headimg = sellerUser.getHeadimg();
                    if(!StringUtils.isEmpty(headimg)){
                        Intent intent = new Intent(activity, ActivityShowImages.class);
                        intent.putExtra("imageUrls",headimg);
                        activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
                    }
                }
                break;
            case R.id.toolbarNavigation:
                // Back navigation returns to previousFragment when one is set. Otherwise the base
                // class handles the click.
                if(previousFragment!= null){
                    showFragment(previousFragment,true);
                }else{
                    super.onClick(v);
                }
                break;
            case R.id.photoAlbumContainer:
                if(sellerUser != null){
                    Intent intent = new Intent(activity, ActivityPersonalDynamic.class);
                    intent.putExtra("user",sellerUser);
                    startActivity(intent);
                }
                break;
            case R.id.sendMessageView:
                // Chat needs a login. The permission request's answer comes back through
                // onRequestPermissionsResult to PermissionHelper.
                if (!ActivityMain2.isUserLogin()) {
                    ActivityMain2.showLoginDialog(activity, "");
                } else {
                    PermissionHelper.requestChatPermission(this);
                }
                break;
            case R.id.addressContainer: //跳转地图页面
                if(sellerUser != null){
                    // Coordinates that MapUtils rejects show a toast and end the click without
                    // opening the map.
                    LatLon loc = sellerUser.getLoc();
                    double latitude = loc.lat;
                    double longitude = loc.lon;
                    if(!MapUtils.isValidateLatitude(latitude) || !MapUtils.isValidateLogitude(longitude)){
                        ToastManager.getInstance().showToast(activity,"商家未提供位置信息",0);
                        return;
                    }
                    // 跳转到地图页面
                    Intent intent = new Intent(activity, ActivityMap.class);
                    LocationDetails locationDetails = new LocationDetails();
                    locationDetails.setLatitude(latitude);
                    locationDetails.setLongitude(longitude);
                    // The seller's coordinates go to the map screen in a LocationDetails, under
                    // the key "baiduMapConfig".
                    FragmentMap.BaiduMapConfig config = new FragmentMap.BaiduMapConfig(true, false, true, true, null, locationDetails, false, true);
                    intent.putExtra("baiduMapConfig", config);
                    activity.startActivity(Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent);
                }
                break;
            case R.id.phoneContainer:
                // A new dialog is built on each tap and stored so the cancel listener can reach
                // it.
                phoneDialog = new ConfirmDialog(activity, getString(R.string.call_seller_phone),
                        new CallConfirmListener(this), new CallCancelListener(this));
                phoneDialog.show();
                break;
        }
    }

    /**
     * Builds a tel: URI from the shown phone text, so "123" becomes "tel:123". ACTION_DIAL opens
     * the dialer with the number filled in and does not place the call.
     */
    private static class CallConfirmListener implements ConfirmDialog.ConfirmPositiveListener {
        private FragmentSellerAccountDetail2 parent;

        public CallConfirmListener(FragmentSellerAccountDetail2 parent) {
            this.parent = parent;
        }

        @Override
        public void onPositiveButtonClick() {
            Intent callConfirmIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + parent.phoneView.getText()));
            parent.activity.startActivity(callConfirmIntent);
        }
    }

    /**
     * Dismisses the stored dialog and allows state loss, so this also works after the state has
     * been saved.
     */
    private static class CallCancelListener implements ConfirmDialog.ConfirmNegativeListener {
        private FragmentSellerAccountDetail2 parent;

        public CallCancelListener(FragmentSellerAccountDetail2 parent) {
            this.parent = parent;
        }

        @Override
        public void oNegativeButtonClick() {
            parent.phoneDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Called once the chat permission is granted. Opens a private chat with the shown seller's id,
     * or userId before it loads.
     */
    public void getChatPermission() {
        RongCloudUtils.getRongCloudUtils().startPrivateChat(activity, (sellerUser != null ? sellerUser.getDmId() : userId) + "");
    }

    /**
     * Shows a settings/cancel dialog only while attached. The pending request is handed to the
     * dialog's listener.
     */
    public void showRationaleForChat(PermissionRequest request) {
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_location_store_camera_audio_permission), new CallPermissionDialogListener(this, request));
        }
    }

    /**
     * Shown as a dialog rather than a toast so the denial message stays on screen.
     */
    public void onChatDenied() {
        ToastManager.getInstance().showDialog(activity, getString(R.string.denied_location_store_camera_audio));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        PermissionHelper.onChatPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onBackPressed() {
        // Uses the same previousFragment rule as the toolbar back arrow and reports the event as
        // handled when it goes there.
        boolean isHandled = true;
        if(previousFragment!= null){
            showFragment(previousFragment,true);
        }else{
            isHandled = super.onBackPressed();
        }
        return isHandled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static listener so it is not kept past this fragment's life.
        myShopFragment = null;
    }

    @Override
    public void onShareSuccessListener() {
        restoreViewState();
        // Enables the menu item at index 0, the item that was disabled when sharing started. Each
        // check guards against a detached activity or a toolbar without a menu.
        if (activity != null && activity.toolbar != null && activity.toolbar.getMenu() != null) {
            activity.toolbar.getMenu().getItem(0).setEnabled(true);
        }
    }

    @Override
    public void onShareFailListener() {
        restoreViewState();
        // Same as the success path, so either share result ends the disabled state.
        if (activity != null && activity.toolbar != null && activity.toolbar.getMenu() != null) {
            activity.toolbar.getMenu().getItem(0).setEnabled(true);
        }
    }

    /**
     * 格式化价格
     *
     * @param price  金额
     * @param isCash 是优惠折扣还是金额
     * @return 价格
     */
    private String formatPrice(float price, int isCash) {

        // The float is split on a literal dot, since "[.]" matches only '.' while a bare "." would
        // match any character. isCash 1 gives money. For example, 10f gives "10.0", shown as "10"
        // big and ".00元" small. 12.5f gives ".50元". Any other value is a discount, so 8.5f
        // gives "8.5折".
        String priceStr = "" + price;
        String[] priceStrs = priceStr.split("[.]");
        if (isCash == 1) {
            if (priceStrs.length > 1)
                return "<big>" + priceStrs[0] + "</big><small>." + priceStrs[1] + (priceStrs[1].length() == 1 ? "0" : "") + "元</small>";
            else
                return "<big>" + price + "</big><small>.00元</small>";
        } else {
            if (priceStrs.length > 1) {
                return "<big>" + priceStrs[0] + "</big><small>." + priceStrs[1] + "折</small>";
            } else {
                return "<big>" + price + "</big><small>折</small>";
            }
        }
    }



    /**
     * Inner adapter that uses the enclosing formatPrice. Its list is set through setCouponList and
     * getItemCount reads it directly.
     */
    class CouponAdapter extends RecyclerView.Adapter{
        final FragmentSellerAccountDetail2 fragment = FragmentSellerAccountDetail2.this;
        private List<Coupon> coupons;
        public void setCouponList(List<Coupon> couponList){
            this.coupons = couponList;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(FragmentSellerAccountDetail2.this.getContext()).inflate(R.layout.fragment_seller_detail_coupon_item, parent, false);

            return new CouponViewHolder(inflate);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(position < coupons.size()){
                CouponViewHolder couponHolder = (CouponViewHolder) holder;
                Coupon coupon = coupons.get(position);
                // Formats the amount as money first, and type 2 overwrites it as a discount.
                // Float.parseFloat throws for a measure that is not a number.
                couponHolder.couponMoneyView.setText((Html.fromHtml(formatPrice(Float.parseFloat(coupon.getMeasure()), 1))));

                // Types 0 to 3 each pick an icon. Any other type leaves the image as it was.
                switch (coupon.getType()){
                    case 0:
                        couponHolder.couponTypeImageView.setImageResource(R.drawable.seller_coupon_item_favorable);
                        break;
                    case 1:
                        couponHolder.couponTypeImageView.setImageResource(R.drawable.seller_coupon_item_free);
                        break;
                    case 2:
                        couponHolder.couponTypeImageView.setImageResource(R.drawable.seller_coupon_item_discount);
                        couponHolder.couponMoneyView.setText((Html.fromHtml(formatPrice(Float.parseFloat(coupon.getMeasure()), 2))));
                        break;
                    case 3:
                        couponHolder.couponTypeImageView.setImageResource(R.drawable.seller_coupon_item_gift);
                        break;
                }

                couponHolder.rulesDescView.setText(coupon.getRulesString());
                StringBuffer stringBuffer = new StringBuffer("有效期：");
                // The validity line shows the end time in the given pattern after its label.
                stringBuffer.append(TimeDialogUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));
                couponHolder.couponTimeView.setText(stringBuffer.toString());
                // New listeners are made on each bind and capture this row's coupon.
                couponHolder.itemView.setOnClickListener(new CouponDetailClickListener(this,coupon));
                couponHolder.getCouponButton.setOnClickListener(new GetCouponClickListener(this,coupon));
            }
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }

    /**
     * Looks up each row's views once, so bind only sets their content.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder{
        private ImageView couponTypeImageView;
        private TextView couponMoneyView;
        private TextView rulesDescView;
        private TextView couponTimeView;
        private Button getCouponButton;
        public CouponViewHolder(View itemView) {
            super(itemView);
            couponTypeImageView = (ImageView) itemView.findViewById(R.id.couponTypeImageView);
            couponMoneyView = (TextView) itemView.findViewById(R.id.couponMoney);
            rulesDescView =  (TextView) itemView.findViewById(R.id.rulesDesc);
            couponTimeView = (TextView) itemView.findViewById(R.id.couponTime);
            getCouponButton = (Button) itemView.findViewById(R.id.getCouponBtn);
        }
    }
}
