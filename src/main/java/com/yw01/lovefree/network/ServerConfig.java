package com.yw01.lovefree.network;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;

/**
 * The server the app talks to, taken from R.string.host.
 */
public class ServerConfig {

    private static ServerConfig instance;

    public static synchronized ServerConfig sharedInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    /**
     * Scheme, host and port without the trailing "/", e.g. "http://localhost:18090"; paths are
     * appended with a leading "/".
     */
    public String currServDomainName() {
        String host = Application.instance.getResources().getString(R.string.host);
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }
}
