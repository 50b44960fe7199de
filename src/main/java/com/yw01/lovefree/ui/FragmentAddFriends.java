/*
 * Hub screen for adding friends. It offers a search, the contact-matching screen, the QR scanner
 * and a share invite reached from two entries. The content starts invisible, and a handler reveals
 * it with an animation 400 ms after creation. Contact and camera access go through
 * FriendsPermissionHelper, and the rationale and denied methods here show the matching dialogs. A
 * successful response to request type 1 opens the person or seller detail fragment depending on
 * user type.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.util.ShareManager;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;

import permissions.dispatcher.PermissionRequest;

public class FragmentAddFriends extends FragmentBase implements ShareManager.ShareListener {
    private TextView myPhoneNumberView;
    final private int requestType = 1;
    /**
     * Created on first need and reused afterwards, so later responses show the same instance
     * instead of adding a new one.
     */
    private FragmentPersonAccountDetail2 personDetailFragment;
    private FragmentSellerAccountDetail2 sellerDetailFragment;
    private Handler handler;
    private View contentView;

    public FragmentAddFriends() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_friends, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handler(this) makes handleMessage the callback for the delayed message sent at the end
        // of this method.
        handler = new Handler(this);
        contentView = rootView.findViewById(R.id.viewContainer);
        // Kept invisible until handleMessage plays the loading animation 400 ms later.
        contentView.setVisibility(View.INVISIBLE);
        View addContactsFriendsView = rootView.findViewById(R.id.addContactsFriendsView);
        View addQRFriendsView = rootView.findViewById(R.id.addQRFriendsView);
        View addQQFriendsView = rootView.findViewById(R.id.addQQFriendsView);
        View addWeixinFriendsView = rootView.findViewById(R.id.addWeixinFriendsView);
        myPhoneNumberView = (TextView) rootView.findViewById(R.id.myPhoneNumber);
        rootView.findViewById(R.id.searchContactsView).setOnClickListener(this);

        // Falls back to the cached login user. If neither yields a user, the phone-number line
        // keeps its layout text.
        if (currentUser == null) {
            currentUser = this.getCachedLoginUser();
        }
        if (currentUser != null && currentUser.getUser() != null) {
            myPhoneNumberView.setText("我的手机号：" + currentUser.getUser().getMphonenum());
        }
        addContactsFriendsView.setOnClickListener(this);
        addQRFriendsView.setOnClickListener(this);
        addWeixinFriendsView.setOnClickListener(this);
        addQQFriendsView.setOnClickListener(this);
        if (activity != null) {
            activity.setOnBackPressedListener(this);
        }
        handler.sendEmptyMessageDelayed(0, 400);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, so a fragment behind another one does not overwrite the visible
        // toolbar.
        if (!isHidden() && toolbarState != null) {
            toolbarState.showRightButton = false;
            toolbarState.showRightText = false;
            toolbarState.showSearchBox = false;
            toolbarState.showTitle = true;
            toolbarState.rightIconType = 0;

            toolbarState.title = getString(R.string.addFriends);
            super.setToolbar();
        }
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click before the ids below are dispatched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.searchContactsView:
                if (activity != null) {
                    Intent intent = new Intent(activity, ActivityContactsSearch.class);
                    // A static field, set before the activity starts so it is in place by the time
                    // the search screen opens.
                    FragmentContactsSearch.searchType = 3;
                    activity.startActivity(Constants.FRAGMENT_IDS.CONTACTS_SEARCH, intent);
                }
                break;
            case R.id.addContactsFriendsView:
                // Contacts and camera go through the permission helper instead of opening their
                // screens directly.
                FriendsPermissionHelper.requestContactsWithCheck(this);
                break;
            case R.id.addQRFriendsView:
                FriendsPermissionHelper.requestCameraWithCheck(this);
                break;
            // QQ and Weixin both start the same share invite; which one was tapped is not passed
            // on.
            case R.id.addQQFriendsView:
                shareInvite();
                break;
            case R.id.addWeixinFriendsView:
                shareInvite();
                break;

            default:
                break;
        }
    }


    /**
     * Each call builds a new contacts fragment, links it as the next fragment and adds it into the
     * account container.
     */
    public void showContactsFriends() {
        FragmentAddContactsFriends addContactsFriends = new FragmentAddContactsFriends();
        setFragmentNext(addContactsFriends);
        addFragment(R.id.activityMyAccountContainer, addContactsFriends);
    }


    /**
     * Shows a yes/no dialog whose listener receives the pending request. Nothing is shown when the
     * activity is gone.
     */
    public void showRationaleForContacts(PermissionRequest request) {
        if (activity != null)
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_contacts_permission),
                    new PermissionRationaleDialogListener(this, request));
    }

    public void onContactsDenied() {
        ToastManager.getInstance().showDialog(activity, getString(R.string.denied_contacts_permission));
    }

    /**
     * Opens the scanner screen by fragment id in ActivityDaDongmen. Unlike the rationale methods,
     * it does not check activity for null.
     */
    public void showCamera() {
        activity.startActivity(Constants.FRAGMENT_IDS.ADD_QR_FRIEDNS, ActivityDaDongmen.class);
    }

    /**
     * Same as the contacts rationale, but with PermissionRationaleRetryListener.
     */
    public void showRationaleForCamera(PermissionRequest request) {
        if (activity != null)
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_camera_permission),
                    new PermissionRationaleRetryListener(this, request));
    }

    public void onCameraDenied() {
        ToastManager.getInstance().showDialog(activity, getString(R.string.denied_camera_permission));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the helper after the base class has seen them.
        FriendsPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Does nothing without a cached login user. saveViewState pairs with restoreViewState in both
     * share callbacks, so the view comes back whether sharing succeeds or fails.
     */
    private void shareInvite() {
        if (getCachedLoginUser() != null && getCachedLoginUser().getUser() != null) {
            saveViewState();
            // The user's dmId is sent as a string with share type 0, with this fragment as the
            // listener.
            ShareManager.getInstance().startShare(String.valueOf(getCachedLoginUser().getUser().getDmId()), 0, FragmentAddFriends.this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        ViewAnimations.afterLoadingAnim(contentView);
        return true;
    }
    /**
     * Get buyer or seller information
     */
    @Override
    public void onNetworkResponse(int requestCode, NetworkResult networkResult) {
        super.onNetworkResponse(requestCode, networkResult);
        int resultCode = networkResult.getCode();
        if (resultCode == 0) {
            switch (requestCode) {
                case requestType:
                    User user;
                    String userString;
                    // The view is restored before parsing, so the early return below still leaves
                    // it restored.
                    restoreViewState();
                    userString = networkResult.getObjectString("user");
                    user = networkResult.getObject(userString, User.class);
                    if (user == null || activity == null) {
                        return;
                    }
                    if (user.getUserType() == 1) {// Buyer
                        // The id is handed over through a static field, so it must be set before
                        // the fragment is added or shown.
                        FragmentPersonAccountDetail2.dmId = user.getDmId();
                        if (personDetailFragment == null) {
                            personDetailFragment = new FragmentPersonAccountDetail2();
                            setFragmentNext(personDetailFragment);
                            addFragment(R.id.activityContactsContainer, personDetailFragment);
                        } else {
                            showFragment(personDetailFragment, true);
                        }
                    } else {
                        FragmentSellerAccountDetail2.userId = user.getDmId();
                        if (sellerDetailFragment == null) {
                            sellerDetailFragment = new FragmentSellerAccountDetail2();
                            setFragmentNext(sellerDetailFragment);
                            addFragment(R.id.activityContactsContainer, sellerDetailFragment);
                        } else {
                            showFragment(sellerDetailFragment, true);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case requestType:
                    restoreViewState();
                    // Only request type 1 restores the view and shows a retry-scan toast. Other
                    // failing requests are ignored here.
                    ToastManager.getInstance().showToast(activity, "好友获取失败，请重新扫描一次", Toast.LENGTH_SHORT);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onShareSuccessListener() {
        restoreViewState();
    }

    @Override
    public void onShareFailListener() {
        restoreViewState();
    }

}
