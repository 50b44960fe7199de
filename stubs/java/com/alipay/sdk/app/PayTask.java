/*
 * Stand-in for com.alipay.sdk.app.PayTask (Alipay payment SDK; a payment service, not rebuilt). There
 * is no Alipay here, so pay() answers NOT paid, as when the user cancels:
 *   resultStatus={6001};memo={用户中途取消};result={}
 * Only a test's own call may change the answer: PayTask.setResultForTest(text) makes later pay() calls
 * return that result text (e.g. a resultStatus={9000} result signed for the order's public key);
 * setResultForTest(null) restores the default.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String resultForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: the result text later pay() calls return; null = cancelled. */
    public static void setResultForTest(String result) {
        resultForTest = result;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String result = resultForTest;
        if (result != null) {
            return result;
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
