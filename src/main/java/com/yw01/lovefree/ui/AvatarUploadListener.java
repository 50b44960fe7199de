/*
 * Tracks an upload to cloud storage started by the account-info fragment. It drives the fragment's
 * progress wheel and clears its uploading flag on success or failure. On success it then asks the
 * server to update the head image.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.AliyunUploadListener;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.ToastManager;

class AvatarUploadListener implements AliyunUploadListener {

    final FragmentMyAccountInfo2 accountInfo;

    AvatarUploadListener(FragmentMyAccountInfo2 accountInfo) {
        this.accountInfo = accountInfo;
    }

    @Override
    public void onSuccess(String objectKey, String imageUrl) {
        LogUtils.error(accountInfo.tag, "上传成功");
        accountInfo.progressWheel.setVisibility(View.GONE);
        accountInfo.uploading = false;
        accountInfo.showDialogWithTitle("加载中...");
        // The upload is finished at this point, so a loading dialog covers the server call. The
        // fragment itself receives that call's response.
        HttpUtils.getHttpUtils().updateHeadImage(accountInfo.localImagePath, 1, accountInfo);
    }

    @Override
    public void onProgress(String objectKey, int byteCount, int totalSize) {
        if (totalSize > 0) {
            // The wheel is filled in degrees using integer math. For example, 512 of 1024 bytes
            // gives 360*512/1024 = 180. A zero total is skipped to avoid division by zero.
            accountInfo.progressWheel.setProgress(360 * byteCount / totalSize);
        }
    }

    @Override
    public void onFailure(String objectKey, OSSException ossExp) {
        accountInfo.progressWheel.setVisibility(View.GONE);
        accountInfo.uploading = false;
        LogUtils.error(accountInfo.tag, "图像上传失败原因：" + ossExp);
        ToastManager.getInstance().showToast(accountInfo.activity, "图像上传失败", 0);
    }

}
