package com.yw01.lovefree.net;

import com.yw01.lovefree.network.ApiClient;

/**
 * Callbacks of requests sent through HttpRequester.
 */
public class RequestHandler {

    /**
     * Gets the result of each request under the path it was sent with.
     */
    public interface Callback extends ApiClient.ResponseListener {
    }
}
