/*
 * A Volley string request that sends an optional parameter map. It carries the same app, device
 * and token headers as HeaderJsonRequest, minus the Accept and Content-Type entries. The token is
 * cached in the userToken field on HttpUtils and read from internal storage whenever that field is
 * empty.
 */
package com.yw01.lovefree.http;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.StorageUtils;

import java.util.HashMap;
import java.util.Map;

    class HeaderStringRequest extends StringRequest {

        final HttpUtils outer;
        final Map params;
        final boolean sendToken;

        HeaderStringRequest(HttpUtils outer, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params, boolean sendToken){
            super(method, url,
                    listener,
                    errorListener);
            this.outer = outer;
            this.params = params;
            this.sendToken = sendToken;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // A non-null map given at construction is sent as the request parameters; a null map
            // falls back to StringRequest's own getParams.
            if (params != null) return params;
            return super.getParams();
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {

            Map<String, String> h = new HashMap<String, String>();
            h.put("platform", "Android");
            h.put("versionName" , AppInfo.getVersionName());
            h.put("versionCode", AppInfo.getVersionCode() + "");
            h.put("sdkVersion", Build.VERSION.SDK_INT + "");
            // Storage is read on every call while the cached token is empty, whatever the value of
            // sendToken.
            if (StringUtils.isEmpty(outer.userToken)) {
                outer.userToken = StorageUtils.getStringFromInternalStorage("tokenID");
                LogUtils.e("tokenID", "本地获取的 tokenID = " + (StringUtils.isEmpty(outer.userToken) ? "" : "***"));
            }
            if (sendToken) {
                // Logs only whether a token is present, as *** or an empty string.
                LogUtils.e("tokenID", "传到服务器的 tokenID  = " + (StringUtils.isEmpty(outer.userToken) ? "" : "***"));
                // The token header is added only when sendToken is set and a non-empty token is
                // available.
                if (!StringUtils.isEmpty(outer.userToken)) {
                    h.put("token", outer.userToken);
                }
            }
            return h;
        }
    }
