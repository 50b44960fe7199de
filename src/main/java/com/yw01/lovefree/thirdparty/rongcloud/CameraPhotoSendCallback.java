/*
 * Receives RongIM image-send callbacks for a camera photo and only logs the final outcome under
 * RongCloudHelper.TAG. Attach and progress events are ignored.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

import com.yw01.lovefree.util.LogUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

// 通过融云发送拍照图片的回调
class CameraPhotoSendCallback extends RongIMClient.SendImageMessageCallback {

    // 所属的发送者
    final RongCloudHelper.CameraPhotoSender owner;

    CameraPhotoSendCallback(RongCloudHelper.CameraPhotoSender owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        // The error code and message are not used beyond this log line, and nothing is reported
        // back to the owner.
        LogUtils.debug(RongCloudHelper.TAG, "RongIM send camera photo error");
    }

    @Override
    public void onSuccess(Message message) {
        LogUtils.debug(RongCloudHelper.TAG, "RongIM send camera photo success");
    }

    @Override
    public void onProgress(Message message, int progress) {
    }
}
