/*
 * Shows and edits the logged-in user's profile (avatar, nickname, sex, account and signature), all
 * drawn from the cached login user by captureViewState. On activity creation the content is
 * hidden, and fresh user info is requested only when the static flag is set and the "openTime"
 * preference is missing or more than a minute old. The network reply is merged into the login
 * user, saved and redrawn. Nickname and signature edits come back through onActivityResult, sex
 * changes through onNetworkResponse, and avatar images through cropping into onSelectDone and
 * uploadHeadImage. While an upload runs, the uploading flag makes back navigation ask before
 * leaving.
 */
package com.yw01.lovefree.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.MyUser;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.ui.customeview.ImagePickerUtils;
import com.yw01.lovefree.ui.customeview.ProgressWheel;
import com.yw01.lovefree.ui.customeview.SettingItemView;
import com.yw01.lovefree.util.FileUploader;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.image.BitmapCompressor;
import com.yw01.lovefree.wigdet.ActionSheet;

import java.io.File;
import java.io.FileNotFoundException;

import permissions.dispatcher.PermissionRequest;

public class FragmentMyAccountInfo2 extends FragmentBase implements ImagePickerUtils.ImageSelectCallback {

    /**
     * Static, so it is shared by every instance: it is cleared once onActivityCreated has made its
     * fetch decision and set again in onDestroy, so each new instance runs the time check at most
     * once.
     */
    protected static boolean shouldFetchUserInfo = true;
    /**
     * Request codes shared by network calls and activity results: onNetworkResponse handles
     * HEAD_IMAGE, SEX and USER_INFO, while onActivityResult handles CAMERA, GALLERY, SIGNATURE and
     * NICKNAME.
     */
    private final int REQUEST_HEAD_IMAGE = 1;
    private final int REQUEST_SEX = 3;
    private final int REQUEST_USER_INFO = 4;
    private final int REQUEST_CAMERA = 6;
    private final int REQUEST_GALLERY = 7;
    private final int REQUEST_SIGNATURE = 90;
    private final int REQUEST_NICKNAME = 100;
    /**
     * Static value copied into the user only when a REQUEST_SEX response succeeds; 0 is shown as 女
     * and any other value as 男.
     */
    static int pendingSex = 0;
    View viewContainer;
    /**
     * Set just before an upload starts and cleared if the file cannot be opened; confirmExit reads
     * it to decide whether leaving needs confirmation.
     */
    boolean uploading;
    String localImagePath;
    String uploadObjectKey;
    String headImageUrl;
    ProgressWheel progressWheel;
    SettingItemView sexView;
    private ImageView headImageView;
    /**
     * Ensures the delayed ShowViewAnimRunnable is posted only on the first fill that finds a user,
     * not on every resume.
     */
    private boolean needInitRefresh = true;
    private TextView signatureContent;
    private SettingItemView nameView;
    private SettingItemView accountView;
    private RelativeLayout signatureView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_account_info2, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootView.findViewById(R.id.headImagePareatView).setOnClickListener(this);
        progressWheel = (ProgressWheel) rootView.findViewById(R.id.progressWheel);
        progressWheel.setVisibility(View.GONE);
        headImageView = (ImageView) rootView.findViewById(R.id.headImageView);
        headImageView.setOnClickListener(this);
        nameView = (SettingItemView) rootView.findViewById(R.id.nameView);
        nameView.setOnClickListener(this);
        sexView = (SettingItemView) rootView.findViewById(R.id.sexView);
        sexView.setOnClickListener(this);
        accountView = (SettingItemView) rootView.findViewById(R.id.accountView);
        accountView.setOnClickListener(this);
        rootView.findViewById(R.id.myQRView).setOnClickListener(this);
        signatureView = (RelativeLayout) rootView.findViewById(R.id.signatureView);
        signatureView.setOnClickListener(this);
        signatureContent = (TextView) rootView.findViewById(R.id.signatureContent);
        viewContainer = rootView.findViewById(R.id.viewContainer);
        // 数据填充前先隐藏内容
        viewContainer.setVisibility(View.INVISIBLE);
        //若1分钟内重新打开 则不再需要重新请求我的用户信息
        SharedPreferences sp = activity.getSharedPreferences("openTime", Context.MODE_PRIVATE);
        // A stored value of 0 means no open time has been recorded yet.
        long lastOpenTime = sp.getLong("openTime", 0);
        if (shouldFetchUserInfo) {
            // Example: last open 30 s ago gives 30000 ≤ 60000, so no request is sent; 90 s ago
            // gives 90000 > 60000, so the time is rewritten and the request sent. The time is
            // saved before the reply arrives, so a failed request still blocks refetching for a
            // minute.
            if (lastOpenTime == 0 || System.currentTimeMillis() - lastOpenTime > 60 * 1000) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong("openTime", System.currentTimeMillis());
                editor.apply();
                HttpUtils.getHttpUtils().getMyUserInfo(REQUEST_USER_INFO, this);
            }
            // Cleared whether or not the request was sent, so later resumes of this instance never
            // refetch.
            shouldFetchUserInfo = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = "个人信息";
            toolbarState.showShadow = false;
            setToolbar();
        }

        // Redraws from the stored user on every resume, which is how values saved in
        // onActivityResult appear on screen.
        captureViewState();
    }

    @Override
    public void onDestroy() {
        shouldFetchUserInfo = true;
        super.onDestroy();
    }

    /**
     * 将View数据填充到各个控件中
     */
    private void captureViewState() {
        // Falls back to the cached login user; with no user it returns before the container is
        // made visible, so the content stays hidden.
        if (currentUser == null)
            currentUser = getCachedLoginUser();
        if (currentUser == null || currentUser.getUser() == null)
            return;
        User user = currentUser.getUser();
        headImageUrl = user.getHeadimg();
        if (!StringUtils.isEmpty(headImageUrl))
            ImageLoader.getInstance().displayImage(headImageUrl, headImageView, ImageOptionsUtils.getRoundCornerImageOptions(5));
        if (user == null)
            return;

        sexView.setVisibility(View.VISIBLE);
        String nickname = user.getNickname();

        nameView.setSettingItemCount(nickname);
        int sex = user.getSex();
        // Sex 0 is shown as 女 and any other value as 男, the same mapping showSexDialog uses for
        // its checked item.
        sexView.setSettingItemCount(sex == 0 ? "女" : "男");
        String account = user.getAccount();

        accountView.setSettingItemCount(account);
        // An empty signature shows the placeholder string instead of blank text.
        if (StringUtils.isEmpty(user.getSignat())){
            signatureContent.setText(getString(R.string.no_sinature));
        }else {
            signatureContent.setText(currentUser.getUser().getSignat());
        }

        viewContainer.setVisibility(View.VISIBLE);
        if (needInitRefresh) {
            needInitRefresh = false;
            // The 300 ms delay lets the container lay out before the runnable runs.
            viewContainer.postDelayed(new ShowViewAnimRunnable(this), 300);
        }
    }

    public void getCameraPermission() {
        // The captured image comes back to onActivityResult under REQUEST_CAMERA, which starts the
        // crop.
        ImagePickerUtils.captureForResult(this, REQUEST_CAMERA);
    }

    public void showRationaleForCamera(final PermissionRequest request) {
        // The yes/no dialog hands the pending permission request to
        // AccountPermissionDialogListener, which proceeds with it or cancels it.
        if (activity != null)
            activity.showYesNoDialog(getString(R.string.setting),
                    getString(R.string.cancel),
                    getString(R.string.alert_camera_permission),
                    new AccountPermissionDialogListener(this, request));
    }

    public void deniedCameraPermission() {
        ToastManager.getInstance().showDialog(activity, getString(R.string.denied_camera_permission));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.headImagePareatView:
                // 更换头像控件被点击
                new ActionSheet(activity, new String[]{"拍照", "从相册中选择"}, new AvatarPickerPositionListener(this)).show();
                break;
            case R.id.myQRView:
                activity.startActivity(Constants.FRAGMENT_IDS.MY_QR, ActivityDaDongmen.class);
                break;
            case R.id.nameView:
                // The edited value returns to onActivityResult under REQUEST_NICKNAME, read from
                // the extra keyed by ActivityUpdateUserInfo.updateResultKey.
                updateUserInfo(this, 9, nameView.getSettingItemCount(), REQUEST_NICKNAME);
                break;
            case R.id.signatureView:
                updateUserInfo(this, 7, signatureContent.getText().toString(), REQUEST_SIGNATURE);
                break;
            case R.id.toolbarNavigation:
                // 提醒用户取消上传
                if (!uploading)
                    activity.finish();
                else
                    confirmExit();
                break;
            case R.id.headImageView:
                // 查看大图控件被点击
                new ActionSheet(activity, new String[]{"查看大图"}, new ShowImagesPositionListener(this)).show();
                break;
            case R.id.sexView:
                // 选择男女控件被点击
                sexView.setEnabled(false);
                showSexDialog();
                break;
            case R.id.accountView:
                // 填写账号控件被点击
                if (StringUtils.isEmpty(currentUser.getUser().getAccount()))
                    activity.switchFragment(activity.getBeingOpendFragment(Constants.FRAGMENT_IDS.UPDATE_USER_ACCOUNT),
                            R.id.activityMyAccountContainer, true, false);
                break;
            default:
                break;
        }
    }

    void confirmExit() {
        // 提醒用户取消上传
        if (uploading) {
            // One listener handles both the confirm and the cancel button.
            DismissConfirmListener listener = new DismissConfirmListener(this);
            new AlertDialog.Builder(activity).setMessage("确定要取消正在上传的图像吗?")
                    .setPositiveButton(R.string.sure, listener)
                    .setNegativeButton(R.string.cancel, listener).create().show();
        } else
            if (activity != null)
            activity.finish();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so the back press is consumed here whether or not the activity
        // finishes.
        confirmExit();
        return true;
    }

    /**
     * 编辑资料性别一栏时显示的男女对话框
     */
    private void showSexDialog() {
        String[] items = new String[]{"女",
                "男"};

        // Reloads the login user so the preselected item matches the stored sex: 0 checks 女 and
        // anything else checks 男.
        currentUser = getLoginUser();
        int checkedItem = 0;
        if (currentUser.getUser().getSex() == 0)
            checkedItem = 0;
        else
            checkedItem = 1;
        AlertDialog dialog = new AlertDialog.Builder(activity).setSingleChoiceItems(items, checkedItem,
                new SexSelectDialogListener(this, items)).setTitle("选择性别：").create();
        // Only an explicit choice closes the dialog, so sexView is not left disabled by a stray
        // outside tap.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 恢复View到常规状态
        restoreViewState();
        currentUser = getLoginUser();
        // Results other than RESULT_OK are ignored apart from the view restore.
        if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_GALLERY:
                        // 相册选取照片成功返回
                        if (data != null) {
                            Uri uri = data.getData();
                            ImagePickerUtils.galleryResultCropImage(this, uri, this);
                        }
                        break;
                    case REQUEST_CAMERA:
                        // 相机拍照成功返回
                        ImagePickerUtils.cropImage(this);
                        break;
                    case REQUEST_SIGNATURE:
                        // A missing intent counts as failure: a toast is shown and nothing is
                        // stored.
                        if (data == null) {
                            ToastManager.getInstance().showToast(activity, "操作失败");
                            return;
                        }
                        // 个性签名更改成功
                        String pendingSignature = data.getStringExtra(ActivityUpdateUserInfo.updateResultKey);
                        // Empty values are ignored; a non-empty one is saved to the login user,
                        // and onResume then redraws it.
                        if (!StringUtils.isEmpty(pendingSignature)) {
                            currentUser.getUser().setSignat(pendingSignature);
                            saveLoginUser();
                        }
                        break;
                    case REQUEST_NICKNAME:
                        if (data == null) {
                            ToastManager.getInstance().showToast(activity, "操作失败");
                            return;
                        }
                        // 昵称更改成功
                        String nickname = data.getStringExtra(ActivityUpdateUserInfo.updateResultKey);
                        if (!StringUtils.isEmpty(nickname)) {
                            currentUser.getUser().setNickname(nickname);
                            saveLoginUser();
                        }
                        break;
                }
        }

    }

    @Override
    public void onSelectDone() {
        File cropFile = ImagePickerUtils.getCropFile();
        // A null, missing or zero-length crop file is treated as a failed pick.
        if (cropFile == null || !cropFile.exists() || cropFile.length() == 0) {
            ToastManager.getInstance().showToast(activity, "上传图片失败, 请重试!");
        } else {
            String currentPath = cropFile.getPath();
            // 压缩图为500 * 500
            BitmapCompressor.compressBitmap(currentPath, 500, 500, false, new
                    AvatarCompressCallback(this, cropFile));
        }
    }

    @Override
    public void onSelectFail() {
        ToastManager.getInstance().showToast(activity, R.string.image_format_fail);
    }

    /**
     * 上传截取后的图片文件
     */
    final void uploadHeadImage() {
        currentUser = getLoginUser();
        // Does nothing when no local image path is set; the wheel and the uploading flag are set
        // before the upload so that back presses ask for confirmation meanwhile.
        if (!TextUtils.isEmpty(localImagePath)) {
            progressWheel.setVisibility(View.VISIBLE);
            uploading = true;
            try {
                new FileUploader(uploadObjectKey, localImagePath, currentUser.getAliOos().getBucketOne(), activity, new AvatarUploadListener(this)).upload();
            } catch (FileNotFoundException e) {
                // If the file cannot be opened, the flag and the wheel are reset so the page can
                // be left normally.
                uploading = false;
                progressWheel.setVisibility(View.GONE);
                LogUtils.e(tag, "图像上传失败原因：" + e);
                ToastManager.getInstance().showToast(activity, "图像上传失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        // Replies arriving after the fragment has detached are dropped.
        if (activity == null)
            return;

        int code = result.getCode();

        restoreViewState();
        currentUser = getLoginUser();
        // Code 0 means success; any other code shows the message mapped in
        // Constants.ERROR_MESSAGES.
        if (code == 0) {
            restoreViewState();
            switch (requestCode) {
                case REQUEST_HEAD_IMAGE:
                    // 更换头像
                    User user = result.getObject(User.class);
                    if (user != null) {
                        headImageUrl = user.getHeadimg();
                        currentUser = getLoginUser();
                        currentUser.getUser().setHeadimg(headImageUrl);
                        saveLoginUser();
                        // The suffix is added only for display; the stored URL is saved without
                        // it.
                        ImageLoader.getInstance().displayImage(headImageUrl + "@150h_150w_0e", headImageView,
                                ImageOptionsUtils.getRoundCornerImageOptions(10));
                    }
                    break;
                case REQUEST_SEX:
                    // 修改性别
                    if (currentUser != null && currentUser.getUser() != null) {
                        sexView.setEnabled(true);
                        currentUser.getUser().setSex(pendingSex);
                        saveLoginUser();
                        ToastManager.getInstance().showToast(activity, "性别设置成功", Toast.LENGTH_SHORT);
                    }
                    break;
                case REQUEST_USER_INFO:
                    // 刷新用户信息
                    if (currentUser == null || currentUser.getUser() == null)
                        return;
                    MyUser myUser = result.getObject(MyUser.class);
                    User user1 = currentUser.getUser();
                    if (myUser == null || user1 == null)
                        return;
                    // Only these seven fields are copied from the reply into the existing user;
                    // sex and any other fields keep their cached values. The result is saved and
                    // then redrawn.
                    user1.setAuthen(myUser.getAuthen());
                    user1.setRegion(myUser.getRegion());
                    user1.setNickname(myUser.getNickname());
                    user1.setHeadimg(myUser.getHeadImg());
                    user1.setAccount(myUser.getAccount());
                    user1.setSignat(myUser.getSignat());
                    user1.setCtrime(myUser.getCtrime());
                    restoreViewState();
                    saveLoginUser();
                    captureViewState();
                    break;
            }
        } else {
            ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code), Toast.LENGTH_LONG);
            restoreViewState();
            // Enabled again on error as well, so the sex item stays usable after a failed change.
            if (requestCode == REQUEST_SEX)
                sexView.setEnabled(true);
        }
    }
}
