package com.yw01.lovefree.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.thirdparty.rongcloud.UserToken;

/**
 * What the app knows about itself: its version, its colours, and the RongCloud token cached for
 * the logged-in user.
 */
public class AppInfo {

    private static final String RONG_PREFS = "rong_cloud";
    private static final SystemConfigUtils systemConfigUtils = new SystemConfigUtils();

    /**
     * Settings kept for the user on this device.
     */
    public static class SystemConfigUtils {

        /**
         * Stores the user's chosen location where the main page reads it back.
         */
        public void saveUserLocation(LocationDetails locationDetails) {
            CacheManager.sharedInstance().put("main_location_cache", locationDetails);
        }
    }

    public static SystemConfigUtils getSystemConfigUtils() {
        return systemConfigUtils;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return Application.instance.getPackageManager().getPackageInfo(Application.instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version as shown and sent to the server, e.g. "V1.0".
     */
    public static String getVersionStr() {
        String versionName = getVersionName();
        return StringUtils.isEmpty(versionName) ? "" : "V" + versionName;
    }

    public static int getColorRes(int colorResId) {
        return ContextCompat.getColor(Application.instance, colorResId);
    }

    /**
     * The token is kept as the server sent it (encoded); it belongs to one user only.
     */
    public static void saveRongCloudToken(UserToken userToken) {
        if (userToken == null) {
            return;
        }
        PreferencesUtils.putString(RONG_PREFS, "userID", userToken.getUserID());
        PreferencesUtils.putString(RONG_PREFS, "tokenID", userToken.getTokenID());
    }

    /**
     * The cached token of this user, or null when none is cached for them.
     */
    public static UserToken getRongCloudToken(String userId) {
        String cachedUserId = PreferencesUtils.getString(RONG_PREFS, "userID");
        String tokenId = PreferencesUtils.getString(RONG_PREFS, "tokenID");
        if (StringUtils.isEmpty(userId) || !userId.equals(cachedUserId) || StringUtils.isEmpty(tokenId)) {
            return null;
        }
        return new UserToken(cachedUserId, tokenId);
    }

    public static void clearRongCloudToken() {
        PreferencesUtils.putString(RONG_PREFS, "userID", null);
        PreferencesUtils.putString(RONG_PREFS, "tokenID", null);
    }
}
