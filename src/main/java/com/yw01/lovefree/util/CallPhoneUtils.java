package com.yw01.lovefree.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls.
 */
public class CallPhoneUtils {

    /**
     * Opens the dialer with the number filled in (the user places the call); nothing happens for
     * an empty number.
     */
    public static void callPhone(Activity activity, String phoneNumber) {
        if (activity == null || StringUtils.isEmpty(phoneNumber)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        activity.startActivity(intent);
    }
}
