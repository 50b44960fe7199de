/*
 * ViewPager that uses reflection to replace its internal scroller with a DurationScroller, making
 * page changes run 1.2 times as long. Intercepted touches also go to a gesture detector, which
 * reports horizontal drag direction to an optional listener. IllegalArgumentException thrown by
 * the superclass's touch handling is caught and printed. setTouchable(false) makes the pager
 * intercept no events.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {
	
	/**
	 * Log tag used by ScrollDirectionGestureListener.
	 */
	final String tag = this.getClass().getSimpleName();
	/**
	 * 滑动方向
	 */
	public static enum SCROLL_DIRECTION {
		/** 左滑动 */
		SCROLL_LEFT,
		/** 右滑动 */
		SCROLL_RIGHT
	}
	
	/**
	 * 滑动监听
	 */
	public interface ScrollDirectionListener {

		/**
		 * 滑动方向回调
		 * 
		 * @param direction
		 *            {@link SCROLL_DIRECTION}
		 * @param factor
		 *            滑动距离
		 */
		void onScroll(SCROLL_DIRECTION direction, float factor);
	}
	
	/**
	 * Package-visible so ScrollDirectionGestureListener can call it; null means directions are not
	 * reported.
	 */
	ScrollDirectionListener scrollDirectionListener;

	public ViewPagerCustomDuration(Context context) {
		super(context);
		initScroller();
	}

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}
	
	/**
	 * Cleared by ScrollDirectionGestureListener on a mostly horizontal drag, and set again on
	 * ACTION_UP in onInterceptTouchEvent.
	 */
	boolean allowIntercept = true;
	private DurationScroller scroller = null;
	private GestureDetectorCompat gestureDetector;
	private void initScroller() {
	    // Any failure here leaves scroller and gestureDetector null, so the pager keeps its stock
	    // scroller and reports no directions.
	    try {
	        // mScroller and sInterpolator are private ViewPager fields; the new scroller reuses
	        // the pager's interpolator so only the timing changes.
	        Field mScroller = ViewPager.class.getDeclaredField("mScroller");
	        mScroller.setAccessible(true);
	        Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
	        interpolator.setAccessible(true);

	        scroller = new DurationScroller(getContext(),
	                (Interpolator) interpolator.get(null));
	        mScroller.set(this, scroller);
	        // Scales every page scroll's duration by 1.2, so each runs about a fifth longer.
	        setScrollDurationFactor(1.2d);
	        gestureDetector = new GestureDetectorCompat(getContext(), new ScrollDirectionGestureListener(this));
	    } catch (Exception e) {
	    }
	}

	public void setScrollDurationFactor(double scrollFactor) {
	    scroller.setScrollDurationFactor(scrollFactor);
	}
	
    public void setScrollDirectionListener(ScrollDirectionListener scrollDirectionListener){
        this.scrollDirectionListener = scrollDirectionListener;
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			// An IllegalArgumentException from the superclass is printed, and the event is
			// reported unhandled.
			result = super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}
    
    private boolean touchable = true;
	public void setTouchable(boolean val){
		// When false, onInterceptTouchEvent returns false for every event, so child views keep all
		// touches.
		this.touchable = val;
	}
    
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = false;
		if(touchable){
			try {
	        	if (gestureDetector != null) {
	        		// The detector only sees events that pass through interception, so direction
	        		// reports come before the pager takes over the gesture.
	        		gestureDetector.onTouchEvent(event);
	        	}
	            // The end of a gesture sets allowIntercept again for the next one.
	            if(event.getAction() == MotionEvent.ACTION_UP){
					allowIntercept = true;
				}
	            if(allowIntercept){
	            }
				result = super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
   
    
}
