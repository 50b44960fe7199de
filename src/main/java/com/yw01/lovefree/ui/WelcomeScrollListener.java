/*
 * Sets the fragment's touchHandled flag when the user scrolls forward on the last welcome page.
 * WelcomeTouchListener reads that flag to move on to the splash screen.
 */
package com.yw01.lovefree.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WelcomeScrollListener extends GestureDetector.SimpleOnGestureListener {
    
    final FragmentWelcome welcomeFragment;
    
    WelcomeScrollListener(FragmentWelcome welcomeFragment) {
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(welcomeFragment.currentPage == welcomeFragment.pageImageNames.length - 1){
            if(welcomeFragment.touchHandled){
                // Once the flag is set, further scrolls on the last page are consumed here.
                return true;
            }else{
                // distanceX is the previous x minus the current x, so it is positive when the
                // finger moves left. For example, going from 500 to 480 gives 20, which sets the
                // flag.
                if(distanceX > 0){
                    welcomeFragment.touchHandled = true;
                }
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
