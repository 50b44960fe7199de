/*
 * Stand-in for com.alibaba.sdk.android.oss.model.ClientConfiguration (old Aliyun OSS API, not served).
 * The timeouts apply to the stand-in's uploads.
 */
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {

    private int connectTimeout = 15000;
    private int socketTimeout = 15000;
    private int maxConnections = 5;

    public ClientConfiguration() {
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }
}
