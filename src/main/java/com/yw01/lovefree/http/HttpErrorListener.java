/*
 * Turns each Volley failure into a NetworkResult passed to the request's callback, if one exists,
 * together with its requestType. Failures without an HTTP response are sorted by exact error class
 * into timeout, no-connection or unknown results, each parsed from JSON that HttpUtils generates.
 * Responses with status 400, 401 or 500 go to HttpUtils.parseNetworkResponseResult. Any other
 * status becomes a generated error with code -6.
 */
package com.yw01.lovefree.http;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.util.LogUtils;

import java.util.Map;

  class HttpErrorListener implements Response.ErrorListener {

        final HttpUtils outer;
        final String url;
        final Map params;
        final HttpUtils.NetworkCallback callback;
        final int requestType;

        HttpErrorListener(HttpUtils outer, String url, Map params, HttpUtils.NetworkCallback callback,  int requestType){
            this.outer = outer;
            this.url = url;
            this.params = params;
            this.callback = callback;
            this.requestType = requestType;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Each failure is reported and logged before any branching, even when there is no
            // callback.
            CrashReporter.postNetworkError(url, params, volleyError);
            LogUtils.e("HttpUtils", "请求 " + url + " 出错： " + volleyError.getMessage());
            if (volleyError.networkResponse == null) {
                // getClass().equals matches the exact class only, so a subclass of TimeoutError or
                // NoConnectionError skips both branches and gets the unknown-error result.
                if (volleyError.getClass().equals(TimeoutError.class)) {

                    LogUtils.e("HttpUtils", "网络超时……");

                    if (callback != null) {
                        NetworkResult err = JSON.parseObject(outer.generateTimeOutError(), NetworkResult.class);
                        callback.onNetworkResponse(requestType, err);
                        return;
                    }
                }else if(volleyError.getClass().equals(NoConnectionError.class)){
                    NetworkResult err = JSON.parseObject(outer.generateConnectionError(), NetworkResult.class);
                    if (callback != null) {
                        callback.onNetworkResponse(requestType, err);
                    }
                    // Returns whether or not a callback exists, so a lost connection never reaches
                    // the unknown-error branch below.
                    return;
                }
                // 超时且无回调时也按未知错误处理
                NetworkResult err = JSON.parseObject(outer.generateUnknowError(), NetworkResult.class);
                if (callback != null) {
                    callback.onNetworkResponse(requestType, err);
                }
                LogUtils.e("HttpUtils", "无法解析的错误：" + " volleyError = " + volleyError.getClass().getName() + "  ; volleyError.networkResponse = " + volleyError.networkResponse);

            } else {// 错误处理
                int responseCode = volleyError.networkResponse.statusCode;
                switch (responseCode) {
                    // These statuses go, with the raw networkResponse, to the same parser that
                    // successful responses use, and that parser delivers the result to the
                    // callback.
                    case 400:// 400 Bad Request
                    case 401:// 401 Unauthorized
                    case 500:// 500 Internal Server Error
                        // 能够解析的错误
                        outer.parseNetworkResponseResult(url, params, volleyError.networkResponse, requestType, callback);
                        break;
                    // Any other status, such as 404, is stored with its text under code -6 in the
                    // shared Constants.ERROR_MESSAGES map, replacing the earlier entry. The
                    // callback then gets a generated result carrying that code and a message
                    // containing the status.
                    default:
                        // 其他错误
                        Constants.ERROR_MESSAGES.put(-6, "请求错误，错误码为：" + responseCode);
                        NetworkResult err = JSON.parseObject(outer.generateError(-6, "请求错误，错误码为：" + responseCode) , NetworkResult.class);
                        if (callback != null) {
                            callback.onNetworkResponse(requestType, err);
                        }
                        LogUtils.e("HttpUtils", "无法解析的错误：" + " volleyError = " + volleyError.getClass().getName() + "  ; volleyError.networkResponse = " + responseCode);
                        break;
                }
            }

        }
    }
