/*
 * The success listener for string requests. It logs the response body and passes it unchanged to
 * HttpUtils.parseNetworkResponseResult, together with the request's url, params, requestType and
 * callback, where the result is decoded and delivered.
 */
package com.yw01.lovefree.http;

import com.android.volley.Response;
import com.yw01.lovefree.util.LogUtils;

import java.util.Map;

    class StringResponseListener implements Response.Listener<String>{

        final HttpUtils outer;
        final String url;
        final Map params;
        final int requestType;
        final HttpUtils.NetworkCallback callback;

        StringResponseListener(HttpUtils outer, String url, Map params, int requestType, HttpUtils.NetworkCallback callback){
            this.outer = outer;
            this.url = url;
            this.params = params;
            this.requestType = requestType;
            this.callback = callback;
        }

        @Override
        public void onResponse(String s) {
            LogUtils.i("HttpUtils", "   请求成功，请求结果为： " + s);
            outer.parseNetworkResponseResult(url, params, s, requestType, callback);
        }
    }
