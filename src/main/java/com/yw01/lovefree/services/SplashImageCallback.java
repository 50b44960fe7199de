/*
 * Receives the result of a splash image download and saves imagePath as splashImgPath in the
 * showWelcome preferences, so the stored path only ever points at a completed download.
 */
package com.yw01.lovefree.services;

import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.PreferencesUtils;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 启动屏图片下载回调
 */
class SplashImageCallback extends AjaxCallBack<File> {

    // 启动屏图片本地路径
    final String imagePath;
    final SplashService splashService;

    SplashImageCallback(SplashService splashService,String imagePath) {
        this.splashService = splashService;
        this.imagePath = imagePath;
    }

    @Override
    public void onSuccess(File file) {
        // A null or missing file leaves any previously saved path in place.
        if (file != null&&file.exists()) {
            PreferencesUtils.putString("showWelcome", "splashImgPath",imagePath);
        }
        LogUtils.e("SplashService", "down splash img success");
    }
}
