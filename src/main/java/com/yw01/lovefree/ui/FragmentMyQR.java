/*
 * Shows the logged-in user's card: avatar, nickname, sex icon, region and a QR code made from
 * Constants.QR_CODE_PREFIX plus the phone number. Views are bound in onActivityCreated and filled
 * on each resume from currentUser. The share menu item starts ShareManager with the user's dmId
 * and hides itself until either share callback restores the view state and shows the first menu
 * item again.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.QRCodeUtils;
import com.yw01.lovefree.util.ShareManager;
import com.yw01.lovefree.util.StringUtils;

/**
 * Package: com.yw01.lovefree.ui
 * 我的二维码页面
 */
public class FragmentMyQR extends FragmentBase implements ShareManager.ShareListener {

    private ImageView headImageView, sexTagView, qrCodeView;
    private TextView nicknameView, regionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_qr, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headImageView = (ImageView) rootView.findViewById(R.id.headImageView);
        nicknameView = (TextView) rootView.findViewById(R.id.nicknameView);
        sexTagView = (ImageView) rootView.findViewById(R.id.sexTagView);
        regionView = (TextView) rootView.findViewById(R.id.regionNameView);
        qrCodeView = (ImageView) rootView.findViewById(R.id.QRCodeView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar fields are set only when the fragment is visible and toolbarState exists, but
        // setToolbar is called either way.
        if (!isHidden() && toolbarState != null) {
            toolbarState.showToolbar = true;
            toolbarState.showRightMenu = true;
            toolbarState.rightMenuResId = R.menu.menu_fragment_person_account_detail;
            toolbarState.showBackButton = true;
            toolbarState.showMiddleTitle = false;
            toolbarState.toolbarStyle = 0;
            toolbarState.title = "我的二维码";
        }
        setToolbar();
        // With no user, the toolbar is still set but the views stay unfilled.
        if (currentUser == null || currentUser.getUser() == null)
            return;
        User user = currentUser.getUser();
        LogUtils.d(tag, "user:" + user);
        if (!StringUtils.isEmpty(user.getHeadimg()))
            ImageLoader.getInstance().displayImage(user.getHeadimg(), headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
        nicknameView.setText(user.getNickname());
        // Sex 1 shows the male icon; any other value shows the female icon.
        sexTagView.setImageResource(user.getSex() == 1 ? R.drawable.me_sex_male : R.drawable.me_sex_female);
        // A missing region hides the region view rather than leaving it blank.
        if (user.getUserRegion() != null)
            regionView.setText(user.getUserRegion().getRegion());
        else
            regionView.setVisibility(View.GONE);
        String str = Constants.QR_CODE_PREFIX + user.getMphonenum();
        // The QR image is drawn at size 180 straight into qrCodeView.
        QRCodeUtils.generateQRCodeImage("" + str, qrCodeView, 180);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shareMenu:
                // 判断是否登录
                if (getCachedLoginUser() == null || getCachedLoginUser().getUser() == null)
                    return true;
                // The share item is hidden and the view state saved while sharing. Both callbacks
                // restore the state and show the item again.
                item.setVisible(false);
                saveViewState();
                // 进行分享
                if (getCachedLoginUser() != null && getCachedLoginUser().getUser() != null)
                    ShareManager.getInstance().startShare(
                            String.valueOf(getCachedLoginUser()
                                    .getUser().getDmId()), 0, this);
                break;
            default:
                break;
        }
        // After sharing starts, the click still goes on to the base handler.
        return super.onMenuItemClick(item);
    }

    @Override
    public void onShareSuccessListener() {
        restoreViewState();
        // Menu item 0 is taken to be the share item hidden in onMenuItemClick.
        if (activity != null)
            activity.toolbar.getMenu().getItem(0).setVisible(true);
    }

    @Override
    public void onShareFailListener() {
        restoreViewState();
        if (activity != null)
            activity.toolbar.getMenu().getItem(0).setVisible(true);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                // Navigation goes back to previousFragment when one is set; otherwise the base
                // handler deals with it.
                if (previousFragment != null)
                    showFragment(previousFragment, true);
                else
                    super.onClick(v);
                break;
            default:
                break;
        }
    }
}
