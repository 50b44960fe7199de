/*
 * Shows a splash image, checks permissions, then after a fixed delay opens ActivityMain2 and
 * finishes the current activity. onResume either shows a settings dialog, when an earlier denial
 * was recorded in preferences, or asks JPushPermissionHelper to request permissions.
 * getJPushPermission initializes JPush and posts a delayed message, and handleMessage launches the
 * main screen. On the first run of each version code, a stored token triggers a logout request
 * first, and onNetworkResponse posts the same delayed message whether that call succeeds or fails.
 * mainScreenScheduled keeps the scheduling from running more than once.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.services.SplashService;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.PreferencesUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.ToastManager;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

/**
 * The splash fragment shows the splash image and then opens the main screen.
 */
public class FragmentSplash extends FragmentBase implements Handler.Callback {

    private ImageView topImage;

    /**
     * Used both as the request code of the logout call and as the "what" of the delayed message;
     * handleMessage does not check which message arrived.
     */
    private final int initCode = 1;

    /**
     * onResume runs on every return to this fragment and can reach getJPushPermission again; this
     * flag allows only one scheduled launch.
     */
    private boolean mainScreenScheduled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_splash, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        topImage = (ImageView) rootView.findViewById(R.id.fragment_splash_top_image);
        loadSplashImage();
    }


    @Override
    public void onResume() {
        super.onResume();
        activity.setToolbarDividerVisibility(false);
        activity.setToolbarVisibility(false);
        captureViewState();
    }

    private void captureViewState() {
        if (activity != null) {
            // onJPushDenied sets this flag to true, so after a denial the next resume shows the
            // settings dialog instead of requesting again.
            boolean showExplain = PreferencesUtils.getBoolean("showWelcome", "shouldShowRequestPermissionRationale", false);
            if (showExplain) {
                activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                        getString(R.string.tip_grant_primary_permission_loc), new SplashSettingsDialogListener(this));
            } else {
                JPushPermissionHelper.requestJPushPermission(this);
            }
        }
    }

    public void getJPushPermission() {
        if (mainScreenScheduled) {
            return;
        }
        mainScreenScheduled = true;
        initJPush();
        if (activity != null) {
            // One key per version code, for example "V12" for version code 12, so each new version
            // counts as a first launch exactly once.
            String versionKey = "V" + AppInfo.getVersionCode();
            boolean shouldShowWelcome = PreferencesUtils.getBoolean("showWelcome", versionKey, true);
            if (shouldShowWelcome) {
                // Cleared before the logout is sent, so a later start does not repeat it.
                PreferencesUtils.putBoolean("showWelcome", versionKey, false);
                String tokenID = StorageUtils.getStringFromInternalStorage("tokenID");
                if (!TextUtils.isEmpty(tokenID)) {
                    // Returns early: the delayed launch is posted from onNetworkResponse once the
                    // logout answers.
                    HttpUtils.getHttpUtils().logout(initCode, this);
                    return;
                }
            }
            // The 3000 ms delay keeps the splash visible before handleMessage opens the main
            // screen.
            handler.sendEmptyMessageDelayed(initCode, 3000);
        }
    }

    /**
     * Explains the permissions in a yes/no dialog; the pending request is passed to
     * SplashPermissionDialogListener.
     */
    public void showRationaleForJPush(PermissionRequest request) {
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_location_store_camera_audio_permission), new SplashPermissionDialogListener(this, request));
        }
    }

    public void onJPushDenied() {
        if (activity != null) {
            // Stores the denial that captureViewState checks on the next resume.
            PreferencesUtils.putBoolean("showWelcome", "shouldShowRequestPermissionRationale", true);
            activity.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and grant results, with this fragment, to
        // JPushPermissionHelper.
        JPushPermissionHelper.onJPushPermissionResult(this, requestCode, grantResults);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(activity);
    }


    private void loadSplashImage() {
        File splashImg = new File(StorageUtils.getSplashCacheDir() + "/splash.jpg");
        // A splash file in the splash cache directory is preferred; otherwise the bundled drawable
        // is shown.
        if (splashImg != null && splashImg.exists()) {
            // The disk cache entry for this file URI is removed first, so the loader reads the
            // file again rather than an older cached copy.
            ImageLoader.getInstance().getDiskCache().remove(Uri.fromFile(splashImg).toString());
            ImageLoader.getInstance().displayImage(Uri.fromFile(splashImg).toString(), topImage,
                    ImageOptionsUtils.getDisplayImageOptions());
        } else {
            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.splash), topImage,
                    ImageOptionsUtils.getDisplayImageOptions());
        }
        // SplashService is started whichever image was shown.
        SplashService.startActionLoadingImg(activity);
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        int code = result.getCode();
        // A non-zero code shows a toast; after a failed logout the main screen is still scheduled.
        if (code == 0) {
            switch (requestCode) {
                case initCode:
                    // On success the local logout runs, then the usual 3000 ms delay is posted.
                    ActivityBase.logout();
                    if (activity != null) {
                        handler.sendEmptyMessageDelayed(initCode, 3000);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // The error text is looked up by result code in Constants.ERROR_MESSAGES.
            ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code), Toast.LENGTH_LONG);
            if (requestCode == initCode && activity != null) {
                handler.sendEmptyMessageDelayed(initCode, 3000);
            }
        }
    }

    /**
     * used to delay 3 seconds.
     */
    private Handler handler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        if (activity != null) {
            Intent intentMain = new Intent(activity, ActivityMain2.class);
            // NEW_TASK and CLEAR_TOP are set, and finish() then closes the activity hosting the
            // splash.
            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intentMain);
            activity.finish();
        }
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (topImage != null) {
            Drawable resDrawable = topImage.getDrawable();
            if (resDrawable != null) {
                // Clears the drawable's callback to the view before the image is released.
                resDrawable.setCallback(null);
            }
            topImage.setImageDrawable(null);
            // setBackground needs an API level above ICE_CREAM_SANDWICH_MR1; older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                topImage.setBackground(null);
            } else {
                topImage.setBackgroundDrawable(null);
            }
            topImage = null;
        }
    }
}
