package com.yw01.lovefree.util;

import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.ui.FragmentBase;

/**
 * Whether someone is logged in, and who.
 */
public class LoginUtils {

    /**
     * The login kept on this device, or null.
     */
    public static LoginUser getCachedLoginUser() {
        return FragmentBase.getLoginUser();
    }

    /**
     * Logged in means a stored token and a stored user.
     */
    public static boolean isLogin() {
        LoginUser loginUser = getCachedLoginUser();
        return !StringUtils.isEmpty(StorageUtils.getStringFromInternalStorage("tokenID"))
                && loginUser != null && loginUser.getUser() != null;
    }
}
