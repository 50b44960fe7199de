/*
 * Runs the profile step of registration, which collects a nickname, signature, sex and an optional
 * avatar, submits them and then finishes login. Pressing next validates the form and asks the
 * server for its time. The reply for request 10 stops at a dialog if the device clock is more than
 * ten minutes off; otherwise it uploads the avatar when one is set, or calls
 * completePersonAccountInfo directly. On success, request 1 updates the saved user and fetches the
 * user info, and request 2 merges in the hashed password and phone number and opens the main page.
 * Avatars come from an ActionSheet, permission checks, the camera or gallery (request codes 6048
 * and 6049), cropping and compression to 200 by 200.
 */
package com.yw01.lovefree.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.ui.customeview.ImagePickerUtils;
import com.yw01.lovefree.ui.customeview.ProgressWheel;
import com.yw01.lovefree.util.FileUploader;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewHelper2;
import com.yw01.lovefree.util.image.BitmapCompressor;
import com.yw01.lovefree.wigdet.ActionSheet;
import com.yw01.lovefree.thirdparty.jpush.PushManager;

import java.io.File;
import java.io.FileNotFoundException;

import permissions.dispatcher.PermissionRequest;

public class FragmentRegisterSecond extends FragmentBase implements ImagePickerUtils.ImageSelectCallback, ActionSheet.OnPositionClickListener {
    ImageView avatarImage;
    Button nextButton;
    ProgressWheel progressWheel;
    TextView sexView;
    EditText nicknameInput;
    EditText signatureInput;
    /**
     * -1 means no sex chosen yet; 0 is female and 1 male, matching the order of the dialog items.
     */
    int sex = -1;
    String avatarPath;
    /**
     * When non-empty, the avatar is uploaded before the profile is submitted; when empty,
     * completePersonAccountInfo is called directly.
     */
    String avatarKey;
    private String[] pickerOptions;
    private ActionSheet pickerDialog;
    /**
     * Holds the server time parsed from the request 10 reply, in milliseconds, compared with
     * System.currentTimeMillis.
     */
    private long serverTime;
    private String inviteUserCode;
    /**
     * Plain password handed over from the first step; the request 2 handler hashes it with SHA-256
     * and skips its work when this is empty.
     */
    private String password;
    private final int optionOne = 1;
    private final int optionTwo = 2;

    /**
     * The keys "vistUserCode" and "pwd" must match the ones read back in onActivityCreated.
     */
    public static FragmentRegisterSecond newInstance(String inviteUserCode, String password) {
        FragmentRegisterSecond fragment = new FragmentRegisterSecond();
        Bundle args = new Bundle();
        args.putString("vistUserCode", inviteUserCode);
        args.putString("pwd", password);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_register3_person, container,
                false);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are optional; without them the invite code and password stay null.
        if (getArguments() != null) {
            inviteUserCode = getArguments().getString("vistUserCode");
            password = getArguments().getString("pwd");
        }

        progressWheel = (ProgressWheel) rootView.findViewById(R.id.progressWheel);
        nicknameInput = (EditText) rootView.findViewById(R.id.nicknameView);
        nicknameInput.addTextChangedListener(new RegisterNicknameWatcher(this));
        sexView = (TextView) rootView.findViewById(R.id.sexView);
        signatureInput = (EditText) rootView.findViewById(R.id.signatureView);
        signatureInput.addTextChangedListener(new RegisterSignatureWatcher(this));

        rootView.findViewById(R.id.sexChooseView).setOnClickListener(this);
        nextButton = (Button) rootView.findViewById(R.id.nextStepBtn);
        avatarImage = (ImageView) rootView.findViewById(R.id.settingFavicon);
        nextButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);

        // Caps the nickname at 20 words through ViewHelper2.
        ViewHelper2.setMaxInputWords(nicknameInput, 20);
    }


    /**
     * Enables next only when both inputs exist, nickname and signature are non-empty and a sex is
     * chosen. For example, with a nickname typed, sex 0 and an empty signature, the button stays
     * disabled with the normal background.
     */
    final void captureViewState() {
        if (nicknameInput == null || signatureInput == null || TextUtils.isEmpty(nicknameInput.getText()
                .toString()) || sex == -1 || TextUtils.isEmpty(signatureInput.getText()
                .toString())) {
            nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
            nextButton.setEnabled(false);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_red_selector);
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settingFavicon:
                // The options array and the ActionSheet are created once and reused on later taps.
                if (pickerOptions == null)
                    pickerOptions = new String[]{"拍照", "从相册中选择"};
                if (pickerDialog == null)
                    pickerDialog = new ActionSheet(activity, pickerOptions, this);
                pickerDialog.show();
                break;
            case R.id.sexChooseView:
                final String[] items = new String[]{"女", "男"};
                // The first time the chooser opens, sex is set to 0 and shown as female, so the
                // form counts as having a sex even if the dialog is dismissed.
                if (sex == -1) {
                    sex = 0;
                    sexView.setText(R.string.main_female);
                }
                GenderChoiceListener listener = new GenderChoiceListener(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Any value other than 1 preselects the first item, female.
                int index = sex == 1 ? 1 : 0;
                AlertDialog dialog = builder.setSingleChoiceItems(items, index, listener)
                        .create();
                dialog.show();
                break;
            case R.id.nextStepBtn:
                String nickname = nicknameInput.getText()
                        .toString();
                String signature = signatureInput.getText()
                        .toString();
                // Checks run in the order signature, nickname, sex, and only the first failure is
                // reported.
                if (TextUtils.isEmpty(signature)) {
                    signatureInput.setError(activity.getString(R.string.signature_error));
                } else if (!StringUtils.isValidateNickname(nickname)) {
                    nicknameInput.setError(activity.getString(R.string.nickname_error));
                } else if (sex == -1) {
                    ToastManager.getInstance()
                            .showToast(activity, "请选择性别", Toast.LENGTH_SHORT);
                } else {
                    showDialogWithTitle("信息完善中...");
                    // Nothing is submitted here; the request 10 reply in onNetworkResponse
                    // continues the flow.
                    HttpUtils.getHttpUtils().getServerTime(this.getClass().getSimpleName(), this);
                }
                break;
        }
    }

    /**
     * Disables next and the avatar, and shows the progress wheel, while the upload runs.
     * FileUploader gets the avatar file, its key and the first bucket from the user's stored
     * aliOos data.
     */
    private void uploadAvatar() {
        saveViewState();
        nextButton.setEnabled(false);
        progressWheel.setVisibility(View.VISIBLE);
        avatarImage.setEnabled(false);
        loadingDialog.setCancelable(false);
        if (!TextUtils.isEmpty(avatarPath)) {
            File f = new File(avatarPath);
            try {
                FileUploader fileUploader = new FileUploader(avatarPath, avatarKey, currentUser.getAliOos()
                        .getBucketOne(), activity, new ImageUploadListener2(this));
                fileUploader.upload();
            } catch (FileNotFoundException e) {
                LogUtils.error(tag, e.getMessage());
                restoreViewState();
                avatarImage.setEnabled(true);
                nextButton.setEnabled(true);
                nextButton.setText(getString(R.string.done));
                progressWheel.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public boolean onBackPressed() {
        // Always consumes the back press after applySavedState.
        applySavedState();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stored login user is reloaded first, because the later steps read it.
        currentUser = getLoginUser();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 6049 is the gallery code used by showAlbum; the picked image is cropped with
                // this fragment as callback.
                case 6049:
                    if (data != null) {
                        ImagePickerUtils.galleryResultCropImage(this, data.getData(), this);
                        break;
                    }
                    // No image data returned: skip the base handling entirely
                    return;
                // 6048 is the camera code used by showCamera; the captured image goes straight to
                // cropping.
                case 6048:
                    ImagePickerUtils.cropImage(this);
                    break;
                case 1001:
                    // Shows the file at avatarPath, which is assumed to be set by this point, in
                    // the avatar view.
                    Uri imageUri = Uri.fromFile(new File(avatarPath));
                    ImageLoader.getInstance().displayImage(imageUri.toString(), avatarImage, new AvatarImageLoadListener2(
                            FragmentRegisterSecond.this));
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelectDone() {
        File file = ImagePickerUtils.getCropFile();
        // Only compresses when the crop produced a file with content; the result goes to
        // AvatarCompressCallback2 along with the file.
        if (file != null && file.exists() && file.length() != 0) {
            BitmapCompressor.compressBitmap(file.getPath(), 200, 200, false, new AvatarCompressCallback2(this, file));
        }
    }

    @Override
    public void onSelectFail() {
        ToastManager.getInstance()
                .showToast(activity, R.string.image_format_fail);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.visibility = View.GONE;
                setToolbar();
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestID, NetworkResult result) {
        super.onNetworkResponse(requestID, result);
        int ret = result.getCode();
        // The base handler still runs when the fragment has no activity; only the handling below
        // is skipped.
        if (activity == null) {
            return;
        }
        currentUser = getLoginUser();
        if (ret == 0) {
            switch (requestID) {
                // Marks the saved user as type 1 with the chosen sex and nickname, then fetches
                // the full user info.
                case 1:
                    currentUser.getUser()
                            .setUserType(1);
                    currentUser.getUser().setSex(sex);
                    currentUser.getUser().setNickname(nicknameInput.getText().toString());
                    saveLoginUser();
                    HttpUtils.getHttpUtils().getMyUserInfo(2, this);
                    break;
                case 2:
                    // Without a password nothing happens here; otherwise the fetched User replaces
                    // the stored one, keeping the saved phone number and the hashed password, and
                    // the token id becomes the push alias.
                    if (!TextUtils.isEmpty(password)) {
                        nextButton.setEnabled(true);
                        String mobileNumber = currentUser.getUser().getMphonenum();
                        User loginUser = result.getObject(User.class);
                        loginUser.setPwd(StringUtils.encodeToSHA256(password));
                        loginUser.setMphonenum(mobileNumber);
                        currentUser.setUser(loginUser);
                        saveLoginUser();
                        PushManager.getInstance().setAlias(currentUser.getTokenID());
                        ActivityLogin.jumpToMainPage(activity);
                    }
                    break;
                case 10:
                    try {
                        serverTime = Long.parseLong(result.getData());
                        // Device clock must be within ten minutes of the server time
                        if (Math.abs(System.currentTimeMillis() - serverTime) > 600000L) {
                            restoreViewState();
                            showTimeErrorDialog(activity);
                        } else {
                            if (!TextUtils.isEmpty(avatarKey)) {
                                uploadAvatar();
                            } else {
                                saveViewState();
                                String nickname = nicknameInput.getText()
                                        .toString();
                                String signature = signatureInput.getText()
                                        .toString();
                                HttpUtils.getHttpUtils()
                                        .completePersonAccountInfo(avatarKey, nickname, sex, null, signature, 1, this);
                            }
                        }
                    } catch (Exception e) {
                        if (!TextUtils.isEmpty(avatarKey)) {
                            uploadAvatar();
                        } else {
                            saveViewState();
                            String nickname = nicknameInput.getText()
                                    .toString();
                            String signature = signatureInput.getText()
                                    .toString();
                            HttpUtils.getHttpUtils()
                                    .completePersonAccountInfo(avatarKey, nickname, sex, null, signature, 1, this);
                        }
                        LogUtils.info(tag, "系统时间解析失败……" + e.getMessage());
                    }
                    break;
            }
        } else {
            switch (requestID) {
                case 1:
                    restoreViewState();
                    nextButton.setEnabled(true);
                    ToastManager.getInstance()
                            .showToast(activity, Constants.ERROR_MESSAGES.get(ret), Toast.LENGTH_SHORT);
                    break;
                // On failure, request 2 still opens ActivityMain2, with NEW_TASK and CLEAR_TOP
                // flags, after updating the nickname and setting user type 2 on the in-memory
                // user; this user is not saved.
                case 2:
                    restoreViewState();
                    currentUser.getUser().setNickname(nicknameInput.getText().toString());
                    currentUser.setUserType(2);
                    if (activity != null) {
                        Intent intent = new Intent(activity, ActivityMain2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                    break;
                case 10:
                    // A failed time request does not block registration; it submits the same way
                    // as a successful check.
                    if (!TextUtils.isEmpty(avatarKey)) {
                        uploadAvatar();
                    } else {
                        saveViewState();
                        HttpUtils.getHttpUtils()
                                .completePersonAccountInfo(avatarKey, nicknameInput.getText().toString(), sex, null,
                                        signatureInput.getText().toString(), 1, this);
                    }
                    break;
            }
        }
    }

    /**
     * Static so other screens can show the same clock warning; one DateSettingsClickListener
     * handles both the confirm and cancel buttons.
     */
    public static void showTimeErrorDialog(ActivityBase activity) {
        DateSettingsClickListener listener = new DateSettingsClickListener(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.tips))
                .setMessage("检测到您当前设备的时间与标准时间误差较大，必须设置为正确时间才能继续接下来的操作，是否现在去设置？")
                .setPositiveButton(R.string.sure, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create()
                .show();
    }
    @Override
    public void onPositionClick(int position) {
        // The sheet is dismissed before the permission request starts.
        if (pickerDialog != null) {
            pickerDialog.dismiss();
        }
        // Position 0 is the first option (camera) and 1 the second (album); any other position
        // does nothing.
        if (position == 0) {
            PermissionHelper.requestCamera(this);
        } else if (position == 1) {
            PermissionHelper.requestAlbum(this);
        }
    }

    /**
     * Uses the same 6049 code that onActivityResult checks for gallery results.
     */
    public void showAlbum() {
        ImagePickerUtils.openGalleryForResult(this, 6049);
    }
    public void showRationaleForAlbum(final PermissionRequest request) {
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_external_permission), new PermissionRequestClickListener(this, request));
        }
    }
    public void onAlbumDenied() {
        ToastManager.getInstance().showDialog(activity, getString(R.string.denied_external_permission));
    }
    /**
     * Uses the same 6048 code that onActivityResult checks for camera results.
     */
    public void showCamera() {
        ImagePickerUtils.captureForResult(this, 6048);
    }
    public void showRationaleForCamera(final PermissionRequest request) {
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_camera_permission), new PermissionRequestDialogListener(this, request));
        }
    }

    public void onCameraDenied() {
        ToastManager.getInstance().showDialog(activity, getString(R.string.denied_camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class handles the permission result first, then PermissionHelper gets it to
        // call back into the show, rationale and denied methods.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
