/*
 * The success listener for JSON requests. It logs the body and hands it as text to
 * HttpUtils.parseNetworkResponseResult, along with the request's url, params, requestType and
 * callback, so JSON and string responses share one parsing path.
 */
package com.yw01.lovefree.http;

import com.android.volley.Response;
import com.yw01.lovefree.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

    class JsonResponseListener implements Response.Listener<JSONObject>{

        final HttpUtils outer;
        final String url;
        final Map params;
        final int requestType;
        final HttpUtils.NetworkCallback callback;

        JsonResponseListener(HttpUtils outer, String url, Map params, int requestType, HttpUtils.NetworkCallback callback){
            this.outer = outer;
            this.url = url;
            this.params = params;
            this.requestType = requestType;
            this.callback = callback;
        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            LogUtils.i("HttpUtils", "   请求成功，请求结果为： " + jsonObject);
            // toString turns the already parsed JSONObject back into JSON text, which is what the
            // shared parser takes.
            outer.parseNetworkResponseResult(url, params, jsonObject.toString(), requestType, callback);
        }
    }
