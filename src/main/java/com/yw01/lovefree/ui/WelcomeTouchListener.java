/*
 * Sees every touch the activity dispatches while it is installed and feeds each one to the
 * fragment's gesture detector. Once touchHandled is set, it uninstalls itself, adds FragmentSplash
 * and removes the welcome fragment. Uninstalling first makes the swap happen only once.
 */
package com.yw01.lovefree.ui;

import android.view.MotionEvent;

import com.yw01.lovefree.R;

class WelcomeTouchListener implements ActivityBase.OnDispatchTouchListener{

    final FragmentWelcome welcomeFragment;

    WelcomeTouchListener(FragmentWelcome welcomeFragment) {
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public boolean onActivityDispatchTouchEvent(MotionEvent ev) {
        // May set touchHandled through WelcomeScrollListener.
        welcomeFragment.gestureDetector.onTouchEvent(ev);
        if(welcomeFragment.touchHandled && null != welcomeFragment.activity){
            welcomeFragment.activity.setOnActivityDispatchTouchEventListener(null);
            welcomeFragment.addFragment(R.id.activitySplashContainer, new FragmentSplash());
            welcomeFragment.removeFragmentWithNoAnim(welcomeFragment);
        }
        // The touch is never reported as handled here, whether or not the swap happened.
        return false;
    }
}
