/*
 * Leaves the welcome pager on the enter button's click. It stops routing activity touches to the
 * welcome fragment, adds FragmentSplash to the splash container, and removes the welcome fragment
 * without animation. Nothing happens if the fragment has no activity.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.R;

class WelcomeEnterClickListener implements View.OnClickListener{

    final FragmentWelcome welcomeFragment;
    
    WelcomeEnterClickListener(FragmentWelcome welcomeFragment) {
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public void onClick(View v) {
        if(null != welcomeFragment.activity){
            welcomeFragment.activity.setOnActivityDispatchTouchEventListener(null);
            welcomeFragment.addFragment(R.id.activitySplashContainer, new FragmentSplash());
            welcomeFragment.removeFragmentWithNoAnim(welcomeFragment);   
        }
    }

}
