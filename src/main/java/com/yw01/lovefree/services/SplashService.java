/*
 * Background job that keeps the splash-screen image cached on disk. The IntentService worker asks
 * the server for the image path. A code 0 reply with data gives the path under keyValue, which is
 * compared with the path saved in preferences. The download to splash.jpg in the splash cache
 * directory is skipped only when both paths match and the file exists. SplashImageCallback
 * receives the service and the remote URL to finish the download.
 */
package com.yw01.lovefree.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.PreferencesUtils;
import com.yw01.lovefree.util.StorageUtils;

import java.io.File;

import net.tsz.afinal.FinalHttp;

/**
 * 请求图片远程地址服务
 *
 */
public class SplashService extends IntentService implements HttpUtils.NetworkCallback {

    public SplashService() {
        super("SplashService");
    }

    /**
     * 开启本服务，加载启动页图片
     */
    public static void startActionLoadingImg(Context context) {
        context.startService(new Intent(context, SplashService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            requestSplashPath();
        }
    }


    /**
     * 请求启动页图片路径
     */
    private void requestSplashPath() {
        HttpUtils.getHttpUtils().getSplashImagePath(1, 1
                , this);
    }

    @Override
    public void onNetworkResponse(int method, NetworkResult result) {
        //若获取到图片路径，则查询该路径图片是否已缓存至本地
        int code = result.getCode();
        // Non-zero codes are dropped silently; only a code 0 reply with empty data is logged.
        if (code == 0) {
            if (!TextUtils.isEmpty(result.getData())) {
                String savePath = result.getObjectString("keyValue");
                handleSplashPath(savePath);
            } else {
                LogUtils.error("SplashService", "Splash RemotePath data is null.");
            }
        }
    }

    private void handleSplashPath(String savePath) {
        //检查sharedPreference中是否有保存的图片远程地址
        String remotePath = PreferencesUtils.getString("showWelcome", "splashImgPath");

        // Skips the download only when both checks pass. If the saved and new paths match but
        // splash.jpg was deleted, the image is downloaded again; if the paths differ, it is
        // downloaded even when the file exists.
        if (!TextUtils.isEmpty(remotePath) && remotePath.equals(savePath)) {
            File file = new File(StorageUtils.getSplashCacheDir() + "/splash.jpg");
            if (file != null && file.exists()) {
                //图片已缓存，不需要重新下载
                return;
            }
        }
        if (!TextUtils.isEmpty(savePath)) {
            //下载远程图片
            downloadSplashImage(savePath);
        } else {
            LogUtils.error("SplashService", "Splash RemotePath keyValue is null.");
        }
    }

    /**
     * 下载远程启动页图片
     */
    private void downloadSplashImage(String remotePath) {
        // Any existing file is deleted before the download starts, so if the download fails no
        // earlier image remains.
        String savePath = StorageUtils.getSplashCacheDir() + "/splash.jpg";
        File file = new File(savePath);
        if (file.exists())
            file.delete();
        // 开始下载
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.download(remotePath, savePath, new SplashImageCallback(SplashService.this, remotePath));
    }
}
