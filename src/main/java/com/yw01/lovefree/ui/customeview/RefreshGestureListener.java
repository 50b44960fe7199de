/*
 * Sorts drags on a PullToRefreshRecyclerView into horizontal and vertical. Mostly horizontal steps
 * clear verticalScroll and go to the superclass. Other steps are consumed: an upward step stores
 * half its distance as pullDistance, and a downward or still one calls handlePull.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 下拉刷新手势监听器
 */
class RefreshGestureListener extends GestureDetector.SimpleOnGestureListener{
	
	final PullToRefreshRecyclerView refreshView;
	
	RefreshGestureListener(PullToRefreshRecyclerView refreshView){
		this.refreshView = refreshView;
	}

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float absX = Math.abs(distanceX);
        // A zero horizontal step becomes 0.1 so the ratio below never divides by zero.
        absX = absX == 0 ? 0.1f : absX;
        float absY = Math.abs(distanceY);
        // Horizontal only when the vertical step is under half the horizontal one: dx 10, dy 4
        // gives 0.4.
        if (absX > absY && absY / absX < 0.5f) {
            refreshView.verticalScroll = false;// 以水平方向滑动为主
            return super.onScroll(e1, e2, distanceX, distanceY);
        } else {
            if (distanceY > 0) {
                refreshView.pullDistance = distanceY / 2;
            } else {
                refreshView.handlePull();
            }
            return true;
        }
    }

}
