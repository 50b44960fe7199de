package com.yw01.lovefree.net;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.model.request.ReqObj;
import com.yw01.lovefree.network.ApiClient;
import com.yw01.lovefree.network.ApiRequest;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.StorageUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends requests for one owner (a screen or view) and calls it back with each result, keyed by
 * the path as it was passed. Built on network.ApiRequest, like VolleyApiClient; in addition a
 * request may name another base address, send a request object as the query of a GET, or send
 * its body as JSON. Call finish() when the owner goes away.
 */
public class HttpRequester {

    private static RequestQueue requestQueue;
    private ApiClient.ResponseListener owner;
    private List<Request> requests = new ArrayList<>();

    public HttpRequester(ApiClient.ResponseListener owner) {
        this.owner = owner;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Application.instance.getApplicationContext());
        }
    }

    /**
     * GET base + path, each where parameter appended as "/param".
     */
    public void GET(String path, boolean needAuth, String... whereParams) {
        GET(ApiClient.baseUrl, path, needAuth, whereParams);
    }

    public void GET(String base, String path, boolean needAuth, String... whereParams) {
        StringBuilder url = new StringBuilder(base).append(path);
        if (whereParams != null) {
            for (String param : whereParams) {
                url.append('/').append(param);
            }
        }
        send(Request.Method.GET, url.toString(), path, needAuth, null, null);
    }

    /**
     * GET with the request object's fields as the query string.
     */
    public void GET(String path, ReqObj reqObj) {
        GET(ApiClient.baseUrl, path, reqObj);
    }

    public void GET(String base, String path, ReqObj reqObj) {
        StringBuilder url = new StringBuilder(base).append(path);
        HashMap<String, String> params = toParams(reqObj);
        String separator = path.contains("?") ? "&" : "?";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = "&";
        }
        send(Request.Method.GET, url.toString(), path, reqObj == null || reqObj.needAuth(), null, null);
    }

    /**
     * POST the request object: as a form, or as JSON when its content type says so.
     */
    public void POST(String path, ReqObj reqObj) {
        POST(ApiClient.baseUrl, path, reqObj);
    }

    public void POST(String base, String path, ReqObj reqObj) {
        String url = base + path;
        boolean needAuth = reqObj == null || reqObj.needAuth();
        if (reqObj != null && ContentTypes.JSON.equals(reqObj.getContentType())) {
            send(Request.Method.POST, url, path, needAuth, null, JSON.toJSONString(reqObj));
        } else {
            send(Request.Method.POST, url, path, needAuth, toParams(reqObj), null);
        }
    }

    /**
     * Cancels what is still pending; the owner gets no more callbacks.
     */
    public void finish() {
        owner = null;
        if (requests != null) {
            for (Request request : requests) {
                request.cancel();
            }
            requests.clear();
        }
    }

    private void send(int method, String url, String path, boolean needAuth,
                      HashMap<String, String> formParams, String jsonBody) {
        if (owner == null) {
            return;
        }
        Requester request = new Requester(method, url, path, owner, jsonBody);
        if (formParams != null) {
            request.setPostParams(formParams);
        }
        request.setShouldCache(method == Request.Method.GET);
        request.setRetryPolicy(new DefaultRetryPolicy());
        if (needAuth) {
            String token = StorageUtils.getStringFromInternalStorage("tokenID");
            if (!TextUtils.isEmpty(token)) {
                request.addHeaders("token", token);
            }
        }
        request.addHeaders("platform", "Android");
        request.addHeaders("versionName", "" + AppInfo.getVersionName());
        request.addHeaders("versionCode", "" + AppInfo.getVersionCode());
        request.addHeaders("sdkVersion", "" + Build.VERSION.SDK_INT);
        requestQueue.add(request);
        requests.add(request);
    }

    /**
     * The request object's serialized fields; null fields are left out.
     */
    @SuppressWarnings("unchecked")
    private static HashMap<String, String> toParams(ReqObj reqObj) {
        HashMap<String, String> params = new HashMap<>();
        if (reqObj == null) {
            return params;
        }
        Map<String, Object> fields = JSON.parseObject(JSON.toJSONString(reqObj), HashMap.class);
        if (fields != null) {
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                if (entry.getValue() != null) {
                    Object value = entry.getValue();
                    params.put(entry.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
                }
            }
        }
        return params;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * An ApiRequest sent to a full address, with an optional JSON body.
     */
    private static class Requester extends ApiRequest {

        private final String fullUrl;
        private final String jsonBody;

        Requester(int method, String fullUrl, String path, ApiClient.ResponseListener listener, String jsonBody) {
            super(method, path, listener);
            this.fullUrl = fullUrl;
            this.jsonBody = jsonBody;
        }

        @Override
        public String getUrl() {
            return fullUrl;
        }

        @Override
        public String getOriginUrl() {
            return fullUrl;
        }

        @Override
        public String getBodyContentType() {
            return jsonBody != null ? ContentTypes.JSON : super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            if (jsonBody != null) {
                try {
                    return jsonBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return jsonBody.getBytes();
                }
            }
            return super.getBody();
        }
    }
}
