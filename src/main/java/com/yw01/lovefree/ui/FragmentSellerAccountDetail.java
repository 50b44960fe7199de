/*
 * Shows a seller's profile page: avatar, name, first category tag, account, address, contact
 * phone, service hours, up to four album pictures and a coupon list. The seller id sits in the
 * static sellerDmId, set by newInstance or restoreState. onActivityCreated binds the views and
 * requests the user record with requestType. onNetworkResponse then parses the record into user,
 * calls bindUserInfo and then setToolbar, so the share menu appears only once a user has loaded.
 * onClick routes taps to the image viewer, map, dynamic page, chat, call dialog or complaint
 * screen; chat is gated first by login and then by a PermissionsDispatcher check over six
 * permissions. Coupons are drawn by the inner CouponAdapter, whose claim button sends a request
 * with code 2 back to the same onNetworkResponse.
 */
package com.yw01.lovefree.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.constant.Constants;
import com.yw01.lovefree.model.CatergoryTag;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.IndustryCatergory;
import com.yw01.lovefree.model.LatLon;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.opt.ui.ComplaintsReportActivity;
import com.yw01.lovefree.ui.customeview.DividerItemDecoration;
import com.yw01.lovefree.ui.customeview.OverSrollView;
import com.yw01.lovefree.ui.dynamic.ActivityPersonalDynamic;
import com.yw01.lovefree.net.api.ApiClient;
import com.yw01.lovefree.net.api.ApiResponse;
import com.yw01.lovefree.util.CallPhoneUtils;
import com.yw01.lovefree.util.DialogUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.ImUtils;
import com.yw01.lovefree.util.LocationUtils;
import com.yw01.lovefree.util.ShareHelper;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.DateUtils;
import com.yw01.lovefree.wigdet.CallConfirmDialog;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 企业用户详情
 */

@RuntimePermissions
public class FragmentSellerAccountDetail extends FragmentBase implements View.OnClickListener, ShareHelper.ShareListener {
    /**
     * Static, so the latest newInstance or restoreState call decides which seller every instance
     * of this fragment loads; 0 means no seller and stops onActivityCreated before any view is
     * bound.
     */
    public static long sellerDmId;
    /**
     * Static title read by setToolbar; when it is null or empty, setToolbar uses "用户详情" instead.
     */
    public static String toolbarTitle;
    /**
     * setToolbar changes the toolbar only while this is nonzero, and nothing in this class assigns
     * it.
     */
    public static int pageState;
    /**
     * Set by setTitleAndBackListener and cleared in onDestroy, so the static field holds no
     * fragment once this one is destroyed.
     */
    private static FragmentMyShop myShopFragment;
    /**
     * Request code for the user-info request, matched in onNetworkResponse's switch; coupon claims
     * use 2 instead.
     */
    private final int requestType = 1;
    /**
     * Null until the user-info response parses; setToolbar and most click handlers check it, so
     * until then they hide the menu or do nothing.
     */
    User user;
    /**
     * Kept in a field so the confirm and cancel listeners created along with it can dismiss it.
     */
    CallConfirmDialog callDialog;
    private View viewContainer;
    private ImageView headImageView;
    private TextView nicknameView;
    private TextView serviceTagView;
    private TextView accountView;
    private TextView addressView;
    private TextView businessHoursTextView;
    private ImageView photoAlbumOne;
    private ImageView photoAlbumTwo;
    private ImageView photoAlbumThree;
    private ImageView photoAlbumFour;
    private View couponListContainer;
    private View phoneContainer;
    private TextView phoneTextView;
    private View businessHourContainer;
    private CouponAdapter couponAdapter;
    private RecyclerView couponListView;
    private TextView complaintButton;

    /**
     * Both values are static, so they apply to the next instance created as well as this one.
     */
    public static void setTitleAndBackListener(String title, FragmentMyShop fragment) {
        toolbarTitle = title;
        myShopFragment = fragment;
    }

    /**
     * The id is not put into fragment arguments; it goes into the static sellerDmId, which
     * onActivityCreated reads.
     */
    public static Fragment newInstance(long dmId) {
        sellerDmId = dmId;
        return new FragmentSellerAccountDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept so onActivityCreated, setToTop and bindUserInfo can look up views
        // later.
        rootView = inflater.inflate(R.layout.fragment_seller_account_detail, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no seller id, only the toast is shown: no views are looked up, no listeners set and
        // no request sent, so viewContainer stays null and setToTop does nothing.
        if (sellerDmId == 0) {
            DialogUtils.getInstance().showToast(activity, "用户不存在", Toast.LENGTH_SHORT);
            return;
        }
        viewContainer = rootView.findViewById(R.id.viewContainer);
        headImageView = (ImageView) rootView.findViewById(R.id.headImageView);
        headImageView.setOnClickListener(this);
        nicknameView = (TextView) rootView.findViewById(R.id.nicknameView);
        serviceTagView = (TextView) rootView.findViewById(R.id.sellerServiceTagView);
        accountView = (TextView) rootView.findViewById(R.id.accountView);
        ImageView sendMessageView = (ImageView) rootView.findViewById(R.id.sendMessageView);
        // Local drawables are loaded through ImageLoader with a URI built from the resource id,
        // the same path as remote images.
        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.send_msg_bg), sendMessageView, ImageOptionsUtils.getDisplayImageOptions());
        sendMessageView.setOnClickListener(this);

        rootView.findViewById(R.id.addressContainer).setOnClickListener(this);
        addressView = (TextView) rootView.findViewById(R.id.addressView);
        ImageView businessHourImageView = (ImageView) rootView.findViewById(R.id.businessHourImageView);
        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.bussiness), businessHourImageView, ImageOptionsUtils.getDisplayImageOptions());
        businessHourContainer = rootView.findViewById(R.id.sellerBusinessHour);
        businessHoursTextView = (TextView) rootView.findViewById(R.id.businessHoursTextView);
        ImageView addressImageView = (ImageView) rootView.findViewById(R.id.addressImageView);
        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.seller_detail_distance), addressImageView, ImageOptionsUtils.getDisplayImageOptions());
        phoneContainer = rootView.findViewById(R.id.phoneContainer);
        phoneContainer.setOnClickListener(this);
        phoneTextView = (TextView) rootView.findViewById(R.id.phoneView);
        ImageView phoneImageView = (ImageView) rootView.findViewById(R.id.phoneImageView);
        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.seller_detail_phone_icon), phoneImageView, ImageOptionsUtils.getDisplayImageOptions());

        rootView.findViewById(R.id.photoAlbumContainer).setOnClickListener(this);
        ImageView photoImageView = (ImageView) rootView.findViewById(R.id.photoImageView);
        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.arrow), photoImageView, ImageOptionsUtils.getDisplayImageOptions());
        photoAlbumOne = (ImageView) rootView.findViewById(R.id.photoAlbumOneView);
        photoAlbumTwo = (ImageView) rootView.findViewById(R.id.photoAlbumTwoView);
        photoAlbumThree = (ImageView) rootView.findViewById(R.id.photoAlbumThreeView);
        photoAlbumFour = (ImageView) rootView.findViewById(R.id.photoAlbumFourView);

        couponListContainer = rootView.findViewById(R.id.couponListContainer);
        // Stays hidden until bindUserInfo finds at least one coupon.
        couponListContainer.setVisibility(View.GONE);

        complaintButton = (TextView) rootView.findViewById(R.id.complaintSellerBtn);
        complaintButton.setOnClickListener(this);

        couponListView = (RecyclerView) rootView.findViewById(R.id.couponListView);
        couponListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.recycler_view_divider));
        couponListView.addItemDecoration(dividerItemDecoration);
        // The progress shown here is hidden when onNetworkResponse runs for this request.
        showProgress();
        // The response arrives in onNetworkResponse with requestCode 1.
        ApiClient.getHttpUtils().getUserInfo(String.valueOf(sellerDmId), requestType, this);
    }

    /**
     * 保存状态信息
     *
     * @param outState
     */
    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Stored so that restoreState can put the id back into the static field after the fragment
        // is recreated.
        outState.putLong("dmId", sellerDmId);
    }

    /**
     * 恢复状态信息
     *
     * @param savedInstanceState
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // getLong returns 0 when the key is missing, which onActivityCreated treats as no seller.
        sellerDmId = savedInstanceState.getLong("dmId");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean isClick = false;
        switch (item.getItemId()) {
            case R.id.shareMenu:
                //点击了分享
                if (!ActivityMain.isUserLogin()) {
                    ActivityMain.showLoginDialog(activity, "");
                    return true;
                }
                // Both share callbacks enable the item again, through the toolbar menu's
                // first item.
                item.setEnabled(false);
                showProgress();
                // Results come back through onShareSuccessListener or onShareFailListener, which
                // hide this progress.
                ShareHelper.getInstance().startShare(String.valueOf(sellerDmId), 0, this);
                // 继续执行默认处理
            default:
                // Reached both for other items and, by fall-through, after a share has started.
                isClick = super.onMenuItemClick(item);
                break;
        }
        return isClick;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden so that a hidden fragment does not overwrite the visible one's
        // toolbar.
        if (!isHidden()) setToolbar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, the page scrolls back to the top.
        if (!hidden) setToTop();
    }

    public void setToTop() {
        if (null != rootView) {
            // Looked up on each call rather than stored, and captured as final by the Runnable.
            final OverSrollView overScrollView = (OverSrollView) rootView.findViewById(R.id.overScrollView);
            if (null != viewContainer) {
                // Needs viewContainer, which is null when onActivityCreated returned early for a
                // zero id; the scroll runs 100 ms after posting.
                viewContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overScrollView.scrollTo(0, 0);
                    }
                }, 100);
            }
        }
    }

    @Override
    public void setToolbar() {
        // Without a toolbarConfig, or while pageState is 0, the toolbar is left unchanged.
        if ((pageState != 0) && (null != toolbarConfig)) {
            // The share menu appears only after a user has loaded; onNetworkResponse calls
            // setToolbar again after parsing.
            if (user == null) {
                toolbarConfig.showMenu = false;
            } else {
                toolbarConfig.showMenu = true;
                toolbarConfig.menuResId = R.menu.menu_fragment_person_account_detail;
            }
            toolbarConfig.showSearchView = false;
            toolbarConfig.showLogo = false;
            toolbarConfig.showNavigation = true;
            toolbarConfig.backgroundResId = 0;
            // For example, a null or empty toolbarTitle gives the title "用户详情".
            if (!StringUtils.isEmpty(toolbarTitle)) toolbarConfig.title = toolbarTitle;
            else toolbarConfig.title = "用户详情";
            super.setToolbar();
        }
    }

    /**
     * Called from onNetworkResponse only after user parsed non-null; the null check keeps any
     * other call harmless.
     */
    private void bindUserInfo() {
        if (user != null) {
            if (!StringUtils.isEmpty(user.getHeadimg())) {
                // The same suffix is added to every remote image URL in this class, and each image
                // is loaded with a rounded-corner radius of 10.
                ImageLoader.getInstance().displayImage(user.getHeadimg() + "@150h_150w_0e", headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
            } else {
                ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.ic_launcher), headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
            }
            nicknameView.setText(user.getNickname());
            List<IndustryCatergory> list = user.getCategorys();
            // Only the first tag of the first industry category is shown; a null or empty value at
            // any step along that path hides the tag view.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                List<CatergoryTag> tagList = list.get(0).getCategoryList();
                if (tagList != null && tagList.size() > 0 && tagList.get(0) != null) {
                    CatergoryTag tag = tagList.get(0);
                    if (StringUtils.isEmpty(tag.getName())) {
                        serviceTagView.setVisibility(View.GONE);
                    } else {
                        serviceTagView.setVisibility(View.VISIBLE);
                        serviceTagView.setText(tag.getName());
                    }
                } else {
                    serviceTagView.setVisibility(View.GONE);
                }
            } else {
                serviceTagView.setVisibility(View.GONE);
            }
            accountView.setText("星河号：" + user.getAccount());
            // With no region, the address text is left as it was.
            if (user.getUserRegion() != null && !TextUtils.isEmpty(user.getUserRegion().getRegion())) {
                // Dashes are removed from the region before the street address is appended; for
                // example, region "A-B-C" with address "D" gives "ABCD".
                String lastAddress = user.getUserRegion().getRegion().replaceAll("-", "") + user.getUserRegion().getAddress();
                addressView.setText(lastAddress);
            }
            if (!TextUtils.isEmpty(user.getContactWay())) {
                phoneContainer.setVisibility(View.VISIBLE);
                phoneTextView.setText(user.getContactWay());
            } else {
                phoneContainer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getServiceTime())) {
                businessHourContainer.setVisibility(View.VISIBLE);
                businessHoursTextView.setText(user.getServiceTime());
            } else {
                businessHourContainer.setVisibility(View.GONE);
            }
            List<String> picList = user.getBackgroundImgs();
            if (picList != null && picList.size() > 0) {
                // Caps the list at four pictures, one per album slot; for example, six pictures
                // become the first four and take case 4.
                if (picList.size() >= 4) picList = picList.subList(0, 4);
                // Slots are only made visible here and none is hidden, so their starting
                // visibility comes from the layout.
                switch (picList.size()) {
                    case 1:
                        photoAlbumOne.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(picList.get(0) + "@150h_150w_0e", photoAlbumOne, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        break;
                    case 2:
                        photoAlbumOne.setVisibility(View.VISIBLE);
                        photoAlbumTwo.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(picList.get(0) + "@150h_150w_0e", photoAlbumOne, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(picList.get(1) + "@150h_150w_0e", photoAlbumTwo, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        break;
                    case 3:
                        photoAlbumOne.setVisibility(View.VISIBLE);
                        photoAlbumTwo.setVisibility(View.VISIBLE);
                        photoAlbumThree.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(picList.get(0) + "@150h_150w_0e", photoAlbumOne, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(picList.get(1) + "@150h_150w_0e", photoAlbumTwo, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(picList.get(2) + "@150h_150w_0e", photoAlbumThree, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        break;
                    case 4:
                        photoAlbumOne.setVisibility(View.VISIBLE);
                        photoAlbumTwo.setVisibility(View.VISIBLE);
                        photoAlbumThree.setVisibility(View.VISIBLE);
                        photoAlbumFour.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(picList.get(0) + "@150h_150w_0e", photoAlbumOne, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(picList.get(1) + "@150h_150w_0e", photoAlbumTwo, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(picList.get(2) + "@150h_150w_0e", photoAlbumThree, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(picList.get(3) + "@150h_150w_0e", photoAlbumFour, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        break;
                }
            }

            // With no coupons, the container keeps the GONE set in onActivityCreated.
            if (user.getCoupons() != null && user.getCoupons().size() > 0) {
                couponListContainer.setVisibility(View.VISIBLE);
                // The adapter is created once and then given new lists, so repeated binds reuse
                // the same adapter.
                if (couponAdapter == null) {
                    couponAdapter = new CouponAdapter(user.getCoupons());
                    couponListView.setAdapter(couponAdapter);
                } else {
                    couponAdapter.setCouponList(user.getCoupons());
                }
                final OverSrollView overScrollView = (OverSrollView) rootView.findViewById(R.id.overScrollView);
                // One second later, once the shown coupon list has had time to lay out, the
                // container's height is passed to the scroll view's setTouchY.
                viewContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overScrollView.setTouchY(viewContainer.getHeight());
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, ApiResponse response) {
        // Runs for every response, including coupon claims whose progress was shown from
        // CouponAdapter.
        hideProgress();
        super.onNetworkResponse(requestCode, response);
        // A response that arrives after the fragment has lost its activity is ignored, apart from
        // hiding the progress.
        if (activity != null) {
            final int code = response.getCode();
            if (code == 0) {
                switch (requestCode) {
                    case requestType:
                        // The user record is read as a JSON string under "user" and then converted
                        // to User; a null result shows the failure toast.
                        String userStr = response.getObjectString("user");
                        user = response.getObject(userStr, User.class);
                        if (user != null) {
                            bindUserInfo();
                        } else {
                            DialogUtils.getInstance().showToast(activity, "获取用户详情失败", Toast.LENGTH_SHORT);
                        }
                        // Runs whether or not parsing succeeded, so the share menu is shown or
                        // hidden to match user.
                        setToolbar();
                        hideProgress();
                        break;
                    // Coupon claims from CouponAdapter use request code 2, and only a toast
                    // follows.
                    case 2:
                        DialogUtils.getInstance().showToast(activity, "领取成功");
                        break;
                }
            } else {
                // For a nonzero code, the message is looked up by that code in Constants.ERROR_MESSAGES.
                DialogUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headImageView:
                if (user != null) {
                    String imgUrl = user.getHeadimg();
                    if (!StringUtils.isEmpty(imgUrl)) {
                        Intent intent = new Intent(activity, ActivityShowImages.class);
                        intent.putExtra("imageUrls", imgUrl);
                        activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
                    }
                }
                break;
            case R.id.addressContainer:
                if (user != null) {
                    LatLon latLon = user.getLoc();
                    // The defaults lie outside the -90..90 and -180..180 coordinate ranges, so a
                    // user with no location is expected to fail the checks below and get the
                    // toast.
                    double lat = -100;
                    double lon = -200;
                    if (latLon != null) {
                        lat = latLon.lat;
                        lon = latLon.lon;
                    }
                    if (LocationUtils.isValidateLatitude(lat) && LocationUtils.isValidateLogitude(lon)) {
                        Intent intent = new Intent(activity, ActivityMap.class);
                        LocationDetails locationDetails = new LocationDetails();
                        locationDetails.setLatitude(lat);
                        locationDetails.setLongitude(lon);
                        // The location is passed to the map screen inside a BaiduMapConfig under
                        // the key "baiduMapConfig".
                        FragmentMap.BaiduMapConfig config = new FragmentMap.BaiduMapConfig(true, false, true, true, null, locationDetails, false, true);
                        intent.putExtra("baiduMapConfig", config);
                        activity.startActivity(Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent);
                    } else {
                        DialogUtils.getInstance().showToast(activity, "商家未提供位置信息", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.toolbarNavigation:
                // Returns to backFragment when one is set, the same as onBackPressed.
                if (backFragment != null) showFragment(backFragment, true);
                else super.onClick(v);
                break;
            case R.id.photoAlbumContainer:
                if (user != null) {
                    Intent intent = new Intent(activity, ActivityPersonalDynamic.class);
                    // The whole loaded User is passed as the extra "user".
                    intent.putExtra("user", user);
                    startActivity(intent);
                }
                break;
            case R.id.sendMessageView:
                // When not logged in, the login dialog is shown and no permission check or chat
                // follows.
                if (!ActivityMain.isUserLogin()) {
                    ActivityMain.showLoginDialog(activity, "");
                    return;
                }
                // The PermissionsDispatcher helper checks the six permissions named on
                // getChatPermission and calls it when all are granted; otherwise it goes through
                // showRationaleForChat or onChatDenied.
                FragmentSellerAccountDetailPermissionsDispatcher.getChatPermissionWithCheck(this);
                break;
            case R.id.phoneContainer:
                // The phone container is visible only when the user has a contact way, and the
                // confirm listener calls that number.
                callDialog = new CallConfirmDialog(activity, getString(R.string.call_seller_phone), new CallConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        callDialog.dismiss();
                        CallPhoneUtils.callPhone(activity, user.getContactWay());
                    }
                }, new CallConfirmDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        callDialog.dismiss();
                    }
                });
                callDialog.show();
                break;
            case R.id.complaintSellerBtn:
                // The complaint screen opens even before the user loads; the seller id and name
                // extras are added only when user is set.
                Intent complaintIntent = new Intent(activity, ComplaintsReportActivity.class);
                if (user != null) {
                    complaintIntent.putExtra("seller_id", user.getDmId());
                    complaintIntent.putExtra("seller_name", user.getNickname());
                }
                startActivity(complaintIntent);
                break;
        }
    }

    /*****
     * @param requestCode  请求码
     * @param grantResults 请求结果集
     * @description 为系统权限请求设置回调
     *****/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call getChatPermission or onChatDenied.
        FragmentSellerAccountDetailPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only through the dispatcher, once all six permissions are granted.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void getChatPermission()
    {
        // The chat target is the displayed user's id, or the static sellerDmId before it loads.
        ImUtils.getRongCloudUtils().startPrivateChat(activity, (user != null ? user.getDmId() : sellerDmId) + "");
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void showRationaleForChat(final PermissionRequest request)
    {
        // With no activity, no dialog is shown and the request is neither continued nor cancelled.
        if (activity != null)
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_location_store_camera_audio_permission), new BaseActivity.YesNoDialogListener() {
                @Override
                public void onBtnYesClicked(Dialog dialog)
                {
                    //设置之后再请求权限
                    dialog.dismiss();
                    request.proceed();
                }

                @Override
                public void onBtnNoClicked(Dialog dialog)
                {
                    dialog.dismiss();
                    // Cancelling makes PermissionsDispatcher call onChatDenied.
                    request.cancel();
                }
            });
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void onChatDenied()
    {
        // Only a dialog is shown, and no chat starts.
        DialogUtils.getInstance().showDialog(activity, getString(R.string.denied_location_store_camera_audio));
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the fragment switches to backFragment, so the caller treats the back
        // press as handled.
        boolean back = true;
        if (backFragment != null) {
            showFragment(backFragment, true);
        } else {
            back = super.onBackPressed();
        }
        return back;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myShopFragment = null;
    }

    @Override
    public void onShareSuccessListener() {
        hideProgress();
        // The same guarded re-enable as in onShareFailListener, so either outcome restores the
        // share item.
        if (activity != null && activity.toolbar != null && activity.toolbar.getMenu() != null)
            activity.toolbar.getMenu().getItem(0).setEnabled(true);
    }

    @Override
    public void onShareFailListener() {
        hideProgress();
        if (activity != null && activity.toolbar != null && activity.toolbar.getMenu() != null)
            activity.toolbar.getMenu().getItem(0).setEnabled(true);
    }

    /**
     * 格式化价格，整数部分放大、小数部分缩小显示。
     *
     * @param money      整数及小数点以后金额
     * @param couponType 1 为金额，其他为折扣
     * @return 格式化后金额
     */
    private String formatPrice(float money, int couponType) {
        // Splits the float's decimal string at the dot; for example, type 1 with 12.5f gives
        // "12.5", then ["12","5"], then "<big>12</big><small>.50元</small>", and 12f gives "12.0"
        // and so ".00元".
        String moneyStr = money + "";
        String[] split = moneyStr.split("[.]");
        if (couponType == 1) {//普通优惠券
            if (split.length > 1) {
                // A one-digit fraction is padded with "0" so amounts show two decimals; longer
                // fractions are kept as they are.
                return "<big>" + split[0] + "</big><small>." + split[1] + (split[1].length() == 1 ? "0" : "") + "元</small>";
            } else {
                return "<big>" + money + "</big><small>.00元</small>";
            }
        } else {//折扣优惠券
            if (split.length > 1) {
                // Discounts keep the fraction unpadded; for example, 8.5f gives
                // "<big>8</big><small>.5折</small>".
                return "<big>" + split[0] + "</big><small>." + split[1] + "折</small>";
            } else {
                return "<big>" + money + "</big><small>折</small>";
            }
        }
    }

    /**
     * 优惠券列表适配器
     */
    class CouponAdapter extends RecyclerView.Adapter {
        /**
         * Holds the list it is given, not a copy; here that is the list from the user record.
         */
        private List<Coupon> couponList;

        public CouponAdapter(List<Coupon> couponList) {
            this.couponList = couponList;
        }

        /**
         * Replaces the whole list and redraws every row.
         */
        public void setCouponList(List<Coupon> couponList) {
            this.couponList = couponList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // Inflates from the fragment's context rather than the parent's.
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View itemView = inflater.inflate(R.layout.fragment_seller_detail_coupon_item, parent, false);
            return new CouponViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder != null) {
                // The adapter position replaces the given one and is checked against the list size
                // before use, so a row past the end is skipped.
                position = viewHolder.getAdapterPosition();
                if (position < couponList.size()) {
                    CouponViewHolder couponViewHolder = (CouponViewHolder) viewHolder;
                    final Coupon coupon = couponList.get(position);
                    // Every row first formats the measure as a money amount, and type 2 later
                    // overwrites it as a discount; Float.parseFloat throws for a measure that is
                    // not a number.
                    couponViewHolder.moneyTextView.setText(Html.fromHtml(formatPrice(Float.parseFloat(coupon.getMeasure()), 1)));
                    // Types 0 to 3 each pick an icon; any other value leaves the image view as it
                    // was.
                    switch (coupon.getType()) {
                        case 0:
                            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.seller_coupon_item_favorable), couponViewHolder.typeImageView);
                            break;
                        case 1:
                            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.seller_coupon_item_free), couponViewHolder.typeImageView);
                            break;
                        case 2:
                            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.seller_coupon_item_discount), couponViewHolder.typeImageView);
                            couponViewHolder.moneyTextView.setText(Html.fromHtml(formatPrice(Float.parseFloat(coupon.getMeasure()), 2)));
                            break;
                        case 3:
                            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.seller_coupon_item_gift), couponViewHolder.typeImageView);
                            break;
                    }
                    couponViewHolder.rulesTextView.setText(coupon.getRulesString());
                    StringBuffer sb = new StringBuffer("有效期：");
                    // The end time is formatted as yyyy-MM-dd HH:mm after the prefix "有效期：".
                    sb.append(DateUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));
                    couponViewHolder.timeTextView.setText(sb.toString());
                    // Tapping the row opens ActivityFavorableList with this coupon, whether or not
                    // it has been claimed.
                    couponViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), ActivityFavorableList.class);
                            intent.putExtra("coupon", coupon);
                            startActivity(intent);
                        }
                    });
                    couponViewHolder.getCouponButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActivityMain.isUserLogin()) {
                                // An already-claimed coupon opens its detail screen; otherwise a
                                // claim is sent with request code 2 and answered in
                                // onNetworkResponse.
                                if (coupon.getCouponPerson()) {//已领取
                                    Intent intent = new Intent(getContext(), ActivityFavorableList.class);
                                    intent.putExtra("coupon", coupon);
                                    startActivity(intent);
                                } else {//未领取
                                    showProgress();
                                    ApiClient.getHttpUtils().saveUserCoupon(coupon.getId(), 2, FragmentSellerAccountDetail.this);
                                }
                            } else {
                                ActivityMain.showLoginDialog(getContext(), "");
                            }
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero rows when no list has been set.
            return couponList != null ? couponList.size() : 0;
        }
    }

    /**
     * 优惠券列表Item
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private ImageView typeImageView;
        private TextView moneyTextView;
        private TextView rulesTextView;
        private TextView timeTextView;
        private Button getCouponButton;

        /**
         * Looks up the row's five views once per inflated row, so onBindViewHolder only sets their
         * content.
         */
        public CouponViewHolder(View itemView) {
            super(itemView);
            typeImageView = (ImageView) itemView.findViewById(R.id.couponTypeImageView);
            moneyTextView = (TextView) itemView.findViewById(R.id.couponMoney);
            rulesTextView = (TextView) itemView.findViewById(R.id.rulesDesc);
            timeTextView = (TextView) itemView.findViewById(R.id.couponTime);
            getCouponButton = (Button) itemView.findViewById(R.id.getCouponBtn);
        }
    }
}
