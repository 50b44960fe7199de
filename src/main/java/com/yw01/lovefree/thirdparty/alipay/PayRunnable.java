/*
 * Runs one Alipay payment on the background thread started by AlipayHelper.pay. It hands the
 * signed payInfo string to the SDK PayTask and parses the returned string with PayResult, using
 * the decoded public key. The outcome goes to the listener on this same background thread. Success
 * is reported only when the status is 9000 and the response signature also verifies.
 */
package com.yw01.lovefree.thirdparty.alipay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.thirdparty.alipay.utils.AlipayParam;
import com.yw01.lovefree.thirdparty.alipay.utils.PayResult;

final class PayRunnable implements Runnable {

    final Context context;
    final String payInfo;
    final AlipayParam param;
    final AlipayHelper.PayResultListener listener;

    PayRunnable(Context context, String payInfo, AlipayParam param,
                AlipayHelper.PayResultListener listener) {
        this.context = context;
        this.payInfo = payInfo;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The context must be an Activity, or this cast throws before any payment starts.
        PayTask payTask = new PayTask((Activity) context);
        LogUtils.d(AlipayHelper.TAG, "payInfo:" + payInfo);
        // 调用支付接口，获取支付结果
        String result = payTask.pay(payInfo, true);
        PayResult payResult = new PayResult(result, param.getDecodePublicKey());
        String resultInfo = payResult.getmResult();
        LogUtils.d(AlipayHelper.TAG, "resultInfo:" + resultInfo);
        String resultStatus = payResult.getmResultStatus();
        LogUtils.d(AlipayHelper.TAG, "resultStatus:" + resultStatus);
        // 支付成功
        if (TextUtils.equals(resultStatus, "9000") && payResult.checkSign()) {
            listener.onAlipayPayResultListener(true,PayResult.STATUS_MESSAGES.get(resultStatus));
            // 支付宝支付请求结果确认中
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // Status 8000 means the result is still being confirmed and is reported as not
            // successful, like every other code, including a 9000 whose signature fails. A code
            // missing from STATUS_MESSAGES gives the listener a null message.
            listener.onAlipayPayResultListener(false,PayResult.STATUS_MESSAGES.get(resultStatus));
        } else {
            // 其他值就可以判断为支付失败,包括用户主动取消支付,或者系统返回的错误
            listener.onAlipayPayResultListener(false,PayResult.STATUS_MESSAGES.get(resultStatus));
        }
    }
}
