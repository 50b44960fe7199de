package com.yw01.lovefree.util;

/**
 * Helpers for the logged-in user's local data.
 */
public class UserUtils {

    /**
     * Forgets the RongCloud token cached for the user, so the next chat start asks the server.
     */
    public static void clearRongCloudToken() {
        AppInfo.clearRongCloudToken();
    }
}
