/*
 * Reads drag steps for a ViewPagerCustomDuration. It handles a step only when the horizontal part
 * is larger and a direction listener is set. It then reports left or right with the step size, and
 * clears allowIntercept when the vertical part is under half the horizontal.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.yw01.lovefree.util.LogUtils;

class ScrollDirectionGestureListener extends GestureDetector.SimpleOnGestureListener{
	
	final ViewPagerCustomDuration viewPager;
	
	ScrollDirectionGestureListener(ViewPagerCustomDuration viewPager){
		this.viewPager = viewPager;
	}

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
    	float absX = Math.abs(distanceX);
    	absX = absX == 0 ? 0.1f : absX;
    	float absY = Math.abs(distanceY);
    	LogUtils.i(viewPager.tag, "distanceX = "+ distanceX +"  distanceY = "+ distanceY);
    	// A still step counts as 0.1, so any vertical movement makes the step vertical and it is
    	// ignored.
    	if(absX > absY){
    		if(viewPager.scrollDirectionListener != null){
    			if(viewPager.scrollDirectionListener != null){
    				// distanceX is previous minus current x, so positive means the finger moved
    				// left.
    				if(distanceX > 0){
    					viewPager.scrollDirectionListener.onScroll(ViewPagerCustomDuration.SCROLL_DIRECTION.SCROLL_LEFT, absX);
    				}else if(distanceX < 0){
    					viewPager.scrollDirectionListener.onScroll(ViewPagerCustomDuration.SCROLL_DIRECTION.SCROLL_RIGHT, absX);
    				}
    			}
    			// dx 20, dy 8 gives 0.4 and clears the flag; the pager sets it again on ACTION_UP.
    			if((absY / absX) < 0.5f ){
                	viewPager.allowIntercept = false;
                }
    		}
    	}
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
