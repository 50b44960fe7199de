package com.yw01.lovefree.net.api;

import com.yw01.lovefree.http.HttpUtils;

/**
 * Entry to the app's HTTP API client.
 */
public class ApiClient {

    /**
     * Receives the replies of the HttpUtils calls made with it.
     */
    public interface NetworkResponseListener extends HttpUtils.NetworkCallback {
    }

    public static HttpUtils getHttpUtils() {
        return HttpUtils.getHttpUtils();
    }
}
