/*
 * Builds the user's "me" page. onCreateView inflates the layout into the inherited rootView.
 * onActivityCreated then looks up every view through rootView, loads the static icons and
 * registers this fragment as the click listener for each entry row. onResume re-reads the login
 * user and redraws the toolbar and the profile header (avatar, nickname, account line and sex
 * icon). onClick checks for a logged-in user and then opens the screen that matches the clicked
 * view's id. The order onCreateView, onActivityCreated, onResume matters: each later step uses
 * views or fields that the earlier step set.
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
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.opt.ui.MyFavoriteActivity;
import com.yw01.lovefree.ui.coupon.ActivityMyCoupon2;
import com.yw01.lovefree.ui.dynamic.ActivityPersonalDynamic;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.StringUtils;

public class FragmentMe extends FragmentBase {
    
    /**
     * These header views are looked up once in onActivityCreated and filled in onResume, so
     * onResume relies on onActivityCreated having run first.
     */
    private ImageView headImageView;
	private TextView nicknameView;
	private TextView accountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is an inherited field, and it must be assigned here because onActivityCreated
        // finds every child view through it.
        rootView  = inflater.inflate(R.layout.fragment_me, container, false);
        
        return rootView;
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    	
    	headImageView = (ImageView) rootView.findViewById(R.id.headImageView);
    	nicknameView = (TextView) rootView.findViewById(R.id.nicknameView);
    	accountView = (TextView) rootView.findViewById(R.id.accountView);
    	
        View meView = rootView.findViewById(R.id.meView);
        // A tap on the profile block reaches onClick, which opens the account screen only for user
        // type 1.
        meView.setOnClickListener(this);
        
		ImageView imageView_QR = (ImageView) rootView.findViewById(R.id.QRCode);
		// The local drawables go through ImageLoader as resource URIs with the same display
		// options as remote images, so every icon on this page is loaded the same way.
		ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.qr), imageView_QR, ImageOptionsUtils.getDisplayImageOptions());
		
		ImageView imageView_arrow = (ImageView) rootView.findViewById(R.id.forwardAarowView);
		ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.arrow), imageView_arrow, ImageOptionsUtils.getDisplayImageOptions());
		
		rootView.findViewById(R.id.couponContainer).setOnClickListener(this);
		ImageView image1 = (ImageView) rootView.findViewById(R.id.couponImageView);
		ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.me_mycoupon_icon), image1, ImageOptionsUtils.getDisplayImageOptions());
		
		rootView.findViewById(R.id.photoContainer).setOnClickListener(this);
		ImageView image2 = (ImageView) rootView.findViewById(R.id.photoImageView);
		ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.me_photo_icon), image2, ImageOptionsUtils.getDisplayImageOptions());
		
		rootView.findViewById(R.id.walletContainer).setOnClickListener(this);
		ImageView image3 = (ImageView) rootView.findViewById(R.id.walletImageView);
		ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.me_wallet_icon), image3, ImageOptionsUtils.getDisplayImageOptions());
		
    	View consumptionDetailView = rootView.findViewById(R.id.consumptionDetailView);
		View myTeamView = rootView.findViewById(R.id.myTeamView);
		View addFriendsView = rootView.findViewById(R.id.addFriendsView);
		View myDynamicView = rootView.findViewById(R.id.myDynamic);
		View myFavoriteView = rootView.findViewById(R.id.myFavorite);
		View myAddressView = rootView.findViewById(R.id.myAddressView);
		View settingView = rootView.findViewById(R.id.settingView);
		
		consumptionDetailView.setOnClickListener(this);
		myTeamView.setOnClickListener(this);
		addFriendsView.setOnClickListener(this);
		myDynamicView.setOnClickListener(this);
		myAddressView.setOnClickListener(this);
		settingView.setOnClickListener(this);
		myFavoriteView.setOnClickListener(this);
		
		// The back-press listener is registered only when a cached login user with a non-null user
		// object exists; otherwise back handling is left with the activity.
		if(activity != null && getCachedLoginUser() != null && getCachedLoginUser().getUser() != null) {
			activity.setOnBackPressedListener(this);
    	}
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The login user is fetched again on every resume, so the header shows the current login
        // state each time the fragment comes back.
        loginUser = getLoginUser();
        if(loginUser != null && loginUser.getUser() != null) {
			// When the fragment is hidden or has no toolbar, nothing is redrawn and the header
			// keeps whatever it showed before.
			if(!isHidden() && toolbar != null) {
				toolbarState.showBackButton = false;
				toolbarState.showTitle = true;
				toolbarState.title = getString(R.string.my);
				toolbarState.showSearch = false;
				setToolbar();

				String headimg = loginUser.getUser().getHeadimg();
		    	if(!StringUtils.isEmpty(headimg)) {
		    		// A non-empty avatar URL gets a fixed suffix appended before loading, drawn
		    		// with a corner radius of 10. A null or empty URL falls back to the launcher
		    		// icon with the same rounding.
		    		ImageLoader.getInstance().displayImage(headimg + "@150h_150w_" + "0e", headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
		    	} else {
		    		ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.ic_launcher), headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
		    	}
		    	nicknameView.setText(loginUser.getUser().getNickname());
		    	// An empty account shows the phone number instead. Otherwise the account appears
		    	// after a fixed label, e.g. account "abc" is displayed as the label followed by
		    	// "abc".
		    	if(StringUtils.isEmpty(loginUser.getUser().getAccount())) {
		    	    accountView.setText(loginUser.getUser().getMphonenum());
                } else {
                    accountView.setText("青柚号: " + loginUser.getUser().getAccount());
                }
		    	
		    	ImageView sexTagView = (ImageView) rootView.findViewById(R.id.sexTagView);
		    	sexTagView.setVisibility(View.VISIBLE);
		    	// Only sex 1 gets the male icon. Every other value, including 0 or 2, falls
		    	// through to the female icon.
		    	if(loginUser.getUser().getSex() == 1) {
		    		ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.me_sex_male), sexTagView, ImageOptionsUtils.getDisplayImageOptions());
		    	} else {
		    		ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.me_sex_female), sexTagView, ImageOptionsUtils.getDisplayImageOptions());
		    	}
			}
        }
    }
    
    @Override
    public void onClick(View v) {
        // The base handling runs first. Without a logged-in user, the method returns before the
        // switch, so no row navigates anywhere.
        super.onClick(v); 
        loginUser = getLoginUser();
        if(loginUser == null || loginUser.getUser() == null) {
            return;
        }
        
        Intent intent = null;
        switch(v.getId()) {
            case R.id.meView: {
            	if(loginUser.getUser().getUserType() == 1) {
	                activity.startActivity(Constants.FRAGMENT_IDS.MY_ACCOUNT_INFO, ActivityMyAccount.class);
            	}
                break;
            }
            
            // With no avatar set, this case opens the image library chooser. With an avatar, it
            // opens ActivityShowImages and passes the avatar URL as the "imageUrls" extra.
            case R.id.headImageView: {
            	if(loginUser != null && loginUser.getUser() != null) {
     	    		if(StringUtils.isEmpty(loginUser.getUser().getHeadimg())) {
     	    			ActivityImageLibraryBrowser.chooseImageFromLibrary(this);
     	    		} else {
     	    			intent = new Intent(activity, ActivityShowImages.class);
                        intent.putExtra("imageUrls", loginUser.getUser().getHeadimg());
     	    	        activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
     	    		}
     	    	}
            	
            	break;
            }
            
            // Some rows start their screen with a plain Intent through the fragment's
            // startActivity. Others pass a Constants.FRAGMENT_IDS value together with a host
            // activity class to activity.startActivity.
            case R.id.couponContainer: {
            	intent = new Intent(activity, ActivityMyCoupon2.class);
            	startActivity(intent);
            	break;
            }
            
            case R.id.photoContainer: {
            	intent = new Intent(activity, ActivityPersonalDynamic.class);
        	    // The personal dynamic screen receives the current user object as the "user"
        	    // extra.
        	    intent.putExtra("user", loginUser.getUser());
        	    startActivity(intent);
            	break;
            }
            
            case R.id.walletContainer: {
                activity.startActivity(Constants.FRAGMENT_IDS.PURSE, ActivityMyAccount.class);
                break;
            }
            
            case R.id.consumptionDetailView: {
                activity.startActivity(Constants.FRAGMENT_IDS.CONSUMPTION_DETAIL, ActivityMyAccount.class);
                break;
            }
            
            case R.id.myTeamView: {
            	intent = new Intent(activity, ActivityMyClient.class);
            	startActivity(intent);
                break;
            }
            
            case R.id.addFriendsView: {
                activity.startActivity(Constants.FRAGMENT_IDS.ADD_FRIENDS, ActivityMyAccount.class);
                break;
            }
            
            case R.id.myDynamic: {
                activity.startActivity(Constants.FRAGMENT_IDS.MY_DYNAMIC, ActivityMyAccount.class);
                break;
            }
            
            case R.id.myFavorite: {
            	intent = new Intent(activity, MyFavoriteActivity.class);
            	startActivity(intent);
                break;
            }
            
            case R.id.myAddressView: {
            	// operationType is static, so setting it to 1 here before the launch leaves it at
            	// 1 for any later reader until something else assigns it.
            	FragmentPersonShippingAddress.operationType = 1;
                activity.startActivity(Constants.FRAGMENT_IDS.PERSON_SHIPPING_ADDRESS, ActivityDealDetail.class);
                break;
            }
            
            case R.id.settingView: {
                activity.startActivity(Constants.FRAGMENT_IDS.SETTING, ActivityMyAccount.class);
                break;
            }
        }
    }
    
    @Override
    public void onNetworkResponse(int requestCode, NetworkResult response) {
        super.onNetworkResponse(requestCode, response);
        // Any non-zero response code triggers a network state check. Code 0 needs nothing beyond
        // the base handling.
        if(activity != null && response.getCode() != 0) {
        	checkNetworkState();
        }
    }
    
	@Override
	public boolean onBackPressed() {
		// Returning true marks every back press as handled here, and handleBack performs the
		// actual navigation.
		handleBack();
		return true;
	}
}
