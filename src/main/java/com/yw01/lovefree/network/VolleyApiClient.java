/*
 * Builds ApiRequests for GET and POST, adds token, platform and version headers, and puts them on
 * one static RequestQueue shared by every instance. Each instance keeps a list of the requests it
 * sent so that finish can cancel them. Construct it with a listener, make any number of calls,
 * then call finish once. GET and POST must not be called after finish, because the list is then
 * null.
 */
package com.yw01.lovefree.network;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.model.request.ReqObj;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Volley框架实现的HTTP请求
 */
public class VolleyApiClient extends ApiClient {

    /**
     * Created by the first constructor call from the application context, and reused by later
     * instances.
     */
    private static RequestQueue requestQueue = null;
    /**
     * Requests sent by this instance, kept only so finish can cancel them.
     */
    private ArrayList<ApiRequest> requests;
    private ResponseListener listener;

    /**
     * Private, so every client has to be built through the constructor that sets up the queue.
     */
    private VolleyApiClient() {

    }

    public VolleyApiClient(ResponseListener listener) {
        this.listener = listener;
        if(requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Application.instance.getApplicationContext());
        }
        requests = new ArrayList<>();
    }

    @Override
    public void GET(@NonNull String url, boolean needAuth, String... whereParams) {
        ApiRequest request = new ApiRequest(Request.Method.GET, url, listener);
        request.setGetParams(whereParams);
        request.setShouldCache(true);
        request.setRetryPolicy(new DefaultRetryPolicy());
        if(needAuth) {
            String token = StorageUtils.getStringFromInternalStorage("tokenID");
            if(!TextUtils.isEmpty(token)) {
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

    @Override
    public void POST(@NonNull String url, @NonNull ReqObj reqObj) {
        // Caching and retries are set up as for GET; whether a token is sent comes from
        // reqObj.needAuth instead of a parameter.
        ApiRequest request = new ApiRequest(Request.Method.POST, url, listener);
        request.setShouldCache(true);
        request.setRetryPolicy(new DefaultRetryPolicy());
        if(reqObj.needAuth()) {
            String token = StorageUtils.getStringFromInternalStorage("tokenID");
            if(!TextUtils.isEmpty(token)) {
                request.addHeaders("token", token);
            }
        }
        request.addHeaders("platform", "Android");
        request.addHeaders("versionName", "" + AppInfo.getVersionName());
        request.addHeaders("versionCode", "" + AppInfo.getVersionCode());
        request.addHeaders("sdkVersion", "" + Build.VERSION.SDK_INT);
        // reqObj is written to JSON with fastjson and read back as a map, so its JSON field names
        // become the form parameter keys.
        request.setPostParams(JSON.parseObject(JSON.toJSONString(reqObj), HashMap.class));
        requestQueue.add(request);
        requests.add(request);
    }

    /**
     * Each request holds its own listener reference, so clearing this field alone would not stop
     * callbacks; cancelling the requests is what makes Volley skip delivering their results.
     */
    public void finish() {
        listener = null;
        if(requests != null) {
            for(ApiRequest req : requests) {
                req.cancel();
            }
            requests.clear();
            requests = null;
        }
    }

}
