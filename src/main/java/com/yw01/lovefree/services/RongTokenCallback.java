/*
 * Handles the server reply to the Rong token request. On code 0 it caches the still-encoded token
 * under the service's loginUserId, decodes it and connects. Code -2 stops the service. Code -3
 * schedules another request 500 ms later through the service handler. Any other code is sent to
 * the crash reporter.
 */
package com.yw01.lovefree.services;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.RongCloud;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.thirdparty.rongcloud.UserToken;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.codec.KeyDecoder;

class RongTokenCallback implements HttpUtils.NetworkCallback {

    final RongCloudMessageService service;

    RongTokenCallback(RongCloudMessageService service) {
        this.service = service;
    }

    @Override
    public void onNetworkResponse(int method, NetworkResult jsonResult) {
        int requestCode = jsonResult.getCode();
        if (requestCode == 0) {
            //获取成功
            RongCloud rongCloud = jsonResult.getObject(RongCloud.class);
            if (rongCloud != null && !StringUtils.isEmpty(rongCloud.getRtoken())) {
                //保存token至应用程序缓存中
                String encryToken = rongCloud.getRtoken();
                // Saved before decoding, so the cache holds the encoded form that onStartCommand
                // decodes on the next start.
                AppInfo.saveRongCloudToken(new UserToken(service.loginUserId, encryToken));
                // A decode failure is logged and reported, but the encoded token stays cached.
                try {
                    service.connectRongIM(KeyDecoder.decode(encryToken));
                } catch (Exception e) {
                    LogUtils.error(service.logTag, "获取的融云token，解密时出现异常！！！");
                    CrashReporter.postCatchedException(e);
                }
            } else
                CrashReporter.postCatchedException(new Throwable("调用融云接口成功，但是返回的结果为空"));
        } else {

            switch (requestCode) {
                case -2:
                    //注销该服务
                    if (service != null)
                        service.stopSelf();
                    break;
                case -3:
                    //消息队列延迟0.5秒，重新请求rongToken
                    if (service.handler != null)
                        service.handler.sendEmptyMessageDelayed(1, 500);
                    break;
                default:
                    CrashReporter.postCatchedException(new Throwable("从服务器获取融云token失败，错误码： " + requestCode));
                    break;
            }
        }

    }
}
