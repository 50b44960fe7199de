/*
 * Shows the signed-in user's profile page: onResume fills the toolbar, avatar, nickname, account
 * line and sex icon from the current login user, and onClick sends each menu row to its page. Both
 * methods read the login user again and do nothing when it or its inner user is missing. Back
 * presses apply the saved state and are always reported as handled, and a failing network response
 * restores the view state.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.ui.coupon.ActivityMyCoupon2;
import com.yw01.lovefree.ui.dynamic.ActivityPersonalDynamic;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;

/**
 * Sets itself as the click listener of the profile header and every menu row, and as the
 * activity's back listener once a cached user exists.
 */
public class FragmentMe2 extends FragmentBase {
    private ImageView headImageView;
    private TextView nicknameView, accountView;
    private View couponContainer, photoContainer, walletContainer;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me2, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headImageView = (ImageView) rootView.findViewById(R.id.headImageView);
        nicknameView = (TextView) rootView.findViewById(R.id.nicknameView);
        accountView = (TextView) rootView.findViewById(R.id.accountView);
        View meView = rootView.findViewById(R.id.meView);
        meView.setOnClickListener(this);

        couponContainer = rootView.findViewById(R.id.couponContainer);
        couponContainer.setOnClickListener(this);
        photoContainer = rootView.findViewById(R.id.photoContainer);
        photoContainer.setOnClickListener(this);
        walletContainer = rootView.findViewById(R.id.walletContainer);
        walletContainer.setOnClickListener(this);


        View consumptionDetailContainer = rootView.findViewById(R.id.consumptionDetailView);
        View myTeamContainer = rootView.findViewById(R.id.myTeamView);
        View addFriendsContainer = rootView.findViewById(R.id.addFriendsView);
        View myAddressContainer = rootView.findViewById(R.id.myAddressView);
        View settingContainer = rootView.findViewById(R.id.settingView);

        consumptionDetailContainer.setOnClickListener(this);
        myTeamContainer.setOnClickListener(this);
        addFriendsContainer.setOnClickListener(this);
        myAddressContainer.setOnClickListener(this);
        settingContainer.setOnClickListener(this);

        // The back listener is set only when a cached login user with user data exists at creation
        // time.
        if(activity!=null&&getCachedLoginUser()!=null&&getCachedLoginUser().getUser()!=null) {
            activity.setOnBackPressedListener(this);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so changes to the login user show when the page comes back.
        currentUser=getLoginUser();
        if(currentUser!=null&&currentUser.getUser()!=null){
            LogUtils.i(tag, "onResume..."+isHidden());
            // Toolbar and profile views are filled only while the fragment is visible; a hidden
            // fragment keeps its earlier values.
            if (!isHidden() && toolbarState != null) {
                toolbarState.showBack = false;
                toolbarState.showTitle = true;
                toolbarState.title = getString(R.string.my);
                toolbarState.showRightButton=false;
                setToolbar();
                String url = currentUser.getUser().getHeadimg();
                // An empty avatar URL leaves the image as it was; otherwise the fixed suffix is
                // appended and the image is loaded with a rounded-corner option of 10.
                if (!StringUtils.isEmpty(url)) {
                    ImageLoader.getInstance().displayImage(url+"@150h_150w_0e",
                            headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                }
                nicknameView.setText(currentUser.getUser().getNickname());
                // An empty account shows the bare phone number; otherwise the account follows a
                // label.
                if (StringUtils.isEmpty(currentUser.getUser().getAccount())){
                    accountView.setText(currentUser.getUser().getMphonenum());}
                else {
                    accountView.setText("胖胖生活号: " + currentUser.getUser().getAccount());
                }
                ImageView sexView=(ImageView)rootView.findViewById(R.id.sexTagView);
                sexView.setVisibility(View.VISIBLE);

                // Sex 1 shows the male icon; any other value, 0 included, shows the female icon.
                if(currentUser.getUser().getSex()==1)
                    sexView.setImageResource(R.drawable.me_sex_male);
                else
                    sexView.setImageResource(R.drawable.me_sex_female);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the routing below needs a login user.
        super.onClick(v);
        currentUser=getLoginUser();
        if(currentUser!=null&&currentUser.getUser()!=null){
            switch (v.getId()) {
                case R.id.meView:
                    // The header opens account info only for user type 1; other user types ignore
                    // the tap.
                    if (currentUser.getUser().getUserType() == 1) {
                        activity.startActivity(Constants.FRAGMENT_IDS.MY_ACCOUNT_INFO, ActivityMyAccount.class);
                    }
                    break;
                case R.id.headImageView:
                    if (currentUser != null && currentUser.getUser() != null) {
                        // With no avatar the tap opens the image-library picker; with one, the URL
                        // goes to the image viewer as the imageUrls extra.
                        if (StringUtils.isEmpty(currentUser.getUser().getHeadimg())){
                            ActivityImageLibraryBrowser.chooseImageFromLibrary(FragmentMe2.this);
                        }else {
                            Intent intent=new Intent(activity, ActivityShowImages.class);
                            intent.putExtra("imageUrls", currentUser.getUser().getHeadimg());
                            activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
                        }
                    }
                    break;
                case R.id.couponContainer:
                    startActivity(new Intent(activity, ActivityMyCoupon2.class));
                    break;
                case R.id.photoContainer: {
                    Intent intent = new Intent(activity, ActivityPersonalDynamic.class);
                    // The whole user object is passed as the user extra to the dynamics page.
                    intent.putExtra("user", currentUser.getUser());
                    startActivity(intent);
                }
                break;
                case R.id.walletContainer:
                    activity.startActivity(Constants.FRAGMENT_IDS.PURSE, ActivityMyAccount.class);
                    break;
                case R.id.consumptionDetailView:
                    activity.startActivity(Constants.FRAGMENT_IDS.CONSUMPTION_DETAIL, ActivityMyAccount.class);
                    break;
                case R.id.myTeamView:
                    activity.startActivity(Constants.FRAGMENT_IDS.MY_TEAM, ActivityMyAccount.class);
                    break;
                case R.id.addFriendsView:
                    activity.startActivity(Constants.FRAGMENT_IDS.ADD_FRIENDS, ActivityMyAccount.class);
                    break;
                case R.id.myAddressView:
                    // Set before startActivity, so the value is already in place when the address
                    // page runs.
                    FragmentPersonShippingAddress.operationType = 1;
                    activity.startActivity(Constants.FRAGMENT_IDS.PERSON_SHIPPING_ADDRESS, ActivityDealDetail.class);
                    break;
                case R.id.settingView:
                    activity.startActivity(Constants.FRAGMENT_IDS.SETTING, ActivityMyAccount.class);
                    break;
            }
        }
    }


    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        if(activity!=null) {
            int code = result.getCode();
            // Only a failing code restores the view state; a success leaves the views as they are.
            if(code!=0){
                restoreViewState();
            }
        }
    }
    @Override
    public boolean onBackPressed() {
        // Returns true, so once the saved state is applied the activity treats every back press
        // here as handled.
        applySavedState();
        return true;
    }

}
