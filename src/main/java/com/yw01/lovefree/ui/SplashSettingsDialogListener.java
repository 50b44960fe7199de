/*
 * Handles the dialog that sends the user to system settings. Positive writes false for the
 * "shouldShowRequestPermissionRationale" key in the "showWelcome" preferences, then opens this
 * app's details screen. Any other button dismisses the dialog and finishes the splash activity.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.PreferencesUtils;

class SplashSettingsDialogListener implements DialogInterface.OnClickListener {

    final FragmentSplash splashFragment;

    SplashSettingsDialogListener(FragmentSplash splashFragment) {
        this.splashFragment = splashFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // The preference is written before the settings screen is opened. If startActivity
            // throws, the exception is only logged and the stored flag stays false.
            try {
                PreferencesUtils.putBoolean("showWelcome", "shouldShowRequestPermissionRationale", false);
                // The "package:" scheme followed by this app's package name points the settings
                // screen at this app's own details page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + Application.context.getPackageName()));
                splashFragment.startActivity(intent);
            } catch (Exception e) {
                LogUtils.e(splashFragment.tag, e);
            }
        } else {
            dialog.dismiss();
            splashFragment.activity.finish();
        }
    }

}
