/*
 * A Volley JSON request that attaches app and device headers and, when asked, the user token.
 * getHeaders loads the token lazily from internal storage into the userToken field on HttpUtils.
 * That field is shared with the other requests, so once a non-empty token is cached, later
 * requests reuse it without reading storage.
 */
package com.yw01.lovefree.http;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.StorageUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

    class HeaderJsonRequest extends JsonObjectRequest {

        final HttpUtils outer;
        final boolean sendToken;

        HeaderJsonRequest(HttpUtils outer, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener, boolean sendToken){
            super(method, url,
                    jsonRequest,
                    listener,
                    errorListener);
            this.outer = outer;
            this.sendToken = sendToken;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A new map is built on each call and returned to Volley as the complete header set.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("platform", "Android");
            headers.put("versionName" , AppInfo.getVersionName());
            headers.put("versionCode", AppInfo.getVersionCode() + "");
            headers.put("sdkVersion", Build.VERSION.SDK_INT + "");
            headers.put("Accept", "application/json; text/html");
            headers.put("Content-Type",  "application/json; charset=UTF-8");
            // The stored token is loaded whenever the cached one is empty, even when sendToken is
            // false. An empty stored value leaves the cache empty, so storage is read again on the
            // next call.
            if (StringUtils.isEmpty(outer.userToken)) {
                outer.userToken = StorageUtils.getStringFromInternalStorage("tokenID");
                // Logs only whether a token was found, as *** or an empty string.
                LogUtils.e("tokenID", "本地获取的 tokenID = " + (StringUtils.isEmpty(outer.userToken) ? "" : "***"));
            }

            if (sendToken) {
                LogUtils.e("tokenID", "传到服务器的 tokenID  = " + (StringUtils.isEmpty(outer.userToken) ? "" : "***"));
                // An empty token adds no token header at all rather than a blank one.
                if (!StringUtils.isEmpty(outer.userToken)) {
                    headers.put("token", outer.userToken);
                }
            }
            return headers ;
        }


    }
