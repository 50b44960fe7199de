/*
 * Abstract HTTP client that sets a single base URL for every request, a callback interface for
 * results, and GET and POST entry points that subclasses implement.
 */
package com.yw01.lovefree.network;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.request.ReqObj;
import com.yw01.lovefree.model.response.ResObj;

/**
 * HTTP请求客户端
 */
public abstract class ApiClient {

    /**
     * Read once when the class loads, so Application.instance must already be set by then or class
     * initialisation fails.
     */
    public static final String baseUrl = Application.instance.getResources().getString(R.string.host);

    /**
     * fromCache tells the receiver whether the result came from a stored response.
     */
    public interface ResponseListener {

        /**
         * errCode is either an HTTP status or a negative code for failures without a response.
         */
        void onRequestSuccess(String url, ResObj resObj, boolean fromCache);

        void onRequestError(String url, int errCode, String msg);

    }

    public abstract void GET(String url, boolean needAuth, String... whereParams);

    public abstract void POST(String url, ReqObj reqObj);

}
