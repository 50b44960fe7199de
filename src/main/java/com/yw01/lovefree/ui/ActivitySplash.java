/*
 * Chooses the first screen at launch: the welcome fragment on the first run, then the splash
 * fragment after that.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;

import com.yw01.lovefree.R;
import com.yw01.lovefree.util.PreferencesUtils;

/**
 *  app 启动后最先展示的界面
 */
public class ActivitySplash extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_splash);

        // The preference defaults to true when missing, and it is set to false right after the
        // welcome screen is shown, so welcome appears only once.
        if(PreferencesUtils.getBoolean("showWelcome", "showWelcome", true)){
            switchFragment(new FragmentWelcome(), R.id.activitySplashContainer,false, true);
            PreferencesUtils.putBoolean("showWelcome", "showWelcome", false);
        }else{
            switchFragment(new FragmentSplash(), R.id.activitySplashContainer,false, true);
        }

    }

}
