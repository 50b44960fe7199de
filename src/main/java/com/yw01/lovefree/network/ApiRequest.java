/*
 * Volley request that turns a response body into a ResObj and hands results to an
 * ApiClient.ResponseListener. The relative url is kept, and getUrl builds the full address from
 * ApiClient.baseUrl, adding path segments for non-POST calls. Errors are mapped to an HTTP status
 * or a negative code before delivery, and POST failures are also reported with their params. Cache
 * keys are prefixed with the logged-in user's id so users never share cached responses.
 */
package com.yw01.lovefree.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RedirectError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.JsonUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.response.ResObj;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley Request请求封装
 */
public class ApiRequest extends Request<ResObj> {

    private static final String TAG = ApiRequest.class.getSimpleName();

    private String url;
    private String[] urlParams;
    private HashMap<String, String> postParams;
    private Map<String, String> headers;
    private ApiClient.ResponseListener listener;

    @Override
    protected void deliverResponse(ResObj resObj) {
        deliverSuccess(resObj);
    }

    public ApiRequest(int method, String url, ApiClient.ResponseListener listener) {
        // No URL and no error listener go to Volley; the address comes from the getUrl override
        // and errors go through the deliverError override.
        super(method, null, null);
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected Response<ResObj> parseNetworkResponse(NetworkResponse response) {
        // Decodes with the charset named in the response headers and falls back to the platform
        // default when that charset is not supported.
        String body = null;
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        // ResponseParser gets the relative url, and the cache headers let Volley store and reuse
        // this response.
        return Response.success(ResponseParser.parse(url, body), HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * fromCache is always false here.
     */
    protected void deliverSuccess(ResObj resObj) {
        if(listener != null) {
            listener.onRequestSuccess(url, resObj, false);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // Only POST failures go to the crash reporter, together with their form params.
        if(getMethod() == Method.POST) {
            com.yw01.lovefree.thirdparty.crash.CrashReporter.postNetworkError(url, postParams, error);
        }
        if(listener != null) {
            // -7 is the default. An HTTP status replaces it when a response exists, so the class
            // checks below run only when there is no response.
            int errCode = -7;
            if(error.networkResponse != null) {
                errCode = error.networkResponse.statusCode;
            }
            // Codes: no connection -1, timeout -2, server -3, other network error -4, auth failure
            // -5, redirect -6, otherwise -7. If an error matches more than one check, the last
            // match wins.
            if(-7 == errCode) {
                if (error instanceof NoConnectionError) {
                    errCode = -1;
                }
                if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                    errCode = -4;
                }
                if (error instanceof ServerError) {
                    errCode = -3;
                }
                if (error instanceof AuthFailureError) {
                    errCode = -5;
                }
                if (error instanceof TimeoutError) {
                    errCode = -2;
                }
                if (error instanceof RedirectError) {
                    errCode = -6;
                }
            }
            listener.onRequestError(url, errCode, error.getMessage());
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
    }

    /**
     * Parses the stored login user each time it is called. A positive id gives a key such as "42/"
     * plus the full URL; when no one is logged in or the id is 0 or less, Volley's default key is
     * used.
     */
    @Override
    public String getCacheKey() {
        long userId = 0L;
        String loginUserStr = StorageUtils.getStringFromInternalStorage("loginUser");
        if (!StringUtils.isEmpty(loginUserStr)) {
            LoginUser loginUser = JsonUtils.json2Object(loginUserStr, LoginUser.class);
            if (loginUser != null && loginUser.getUser() != null) {
                userId = loginUser.getUser().getDmId();
            }
        }
        return userId > 0 ? (userId + "/" + getUrl()) : super.getCacheKey();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return postParams;
    }

    public void setPostParams(HashMap<String, String> postParams) {
        this.postParams = postParams;
    }

    /**
     * Each value becomes one path segment in getUrl.
     */
    public void setGetParams(String... params) {
        this.urlParams = params;
    }

    /**
     * The map is created on first use; a repeated key replaces the earlier value.
     */
    public void addHeaders(String key, String value) {
        if(headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if(headers == null) {
            headers = new HashMap<>();
        }
        return headers;
    }

    @Override
    public String getUrl() {
        // For GET, url "x" with params "a" and "b" gives baseUrl + "x/a/b". For POST the params go
        // in the body and the URL is just baseUrl + url.
        String retUrl = ApiClient.baseUrl;
        if(getMethod() != Method.POST) {
            String urlWithParams = url;
            if(urlParams != null && urlParams.length > 0) {
                for(int i = 0; i < urlParams.length; i ++) {
                    urlWithParams = urlWithParams + "/" + urlParams[i];
                }
            }
            retUrl += urlWithParams;
        } else {
            retUrl += url;
        }
        return retUrl;
    }

    @Override
    public String getOriginUrl() {
        return ApiClient.baseUrl + url;
    }

}
