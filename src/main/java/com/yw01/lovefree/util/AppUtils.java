/*
 * Static helpers for the logged-in user and the device. They build an image storage key from the
 * user's dmId, read the platform API level, codename and manufacturer, and parse the stored login
 * user from JSON.
 */
package com.yw01.lovefree.util;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.ui.FragmentBase;

public class AppUtils {

    /**
     * Returns "<dmId>/<unique string>.jpeg", e.g. "42/<unique>.jpeg" for dmId 42. Returns null
     * when there is no login user, no user inside it, or a dmId that is not positive.
     */
    public static String generateImageCloudKey() {
        if (FragmentBase.getLoginUser() != null && FragmentBase.getLoginUser().getUser() != null && FragmentBase.getLoginUser().getUser().getDmId() > 0) {
            return "" + FragmentBase.getLoginUser().getUser().getDmId() + "/" + StringUtils.getUniqueString() + ".jpeg";
        } else {
            return null;
        }
    }

    public static int getAndroidSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidSystemName() {
        return Build.VERSION.CODENAME;
    }

    /**
     * Returns the manufacturer, not the model name.
     */
    public static String getDiviceName() {
        String diviceName = Build.MANUFACTURER;
        return diviceName;
    }

    /**
     * Reads the JSON stored under the "loginUser" key in internal storage, which is a separate
     * source from the FragmentBase.getLoginUser used above. Empty or missing text gives null.
     */
    public static LoginUser getLoginUser() {
        String userJson = StorageUtils.getStringFromInternalStorage("loginUser");
        if (StringUtils.isEmpty(userJson)) {
            return null;
        } else {
            return JSON.parseObject(userJson, LoginUser.class);
        }
    }
}
