/*
 * Watches drags on a BounceRecyclerView's list and decides when to over-scroll. On each scroll
 * step it records whether the last and first items are fully visible in atBottom and atTop. A drag
 * past either end is passed to bounce with the step's distance. Away from both ends it sets
 * needReset while isMoving is on. It needs a LinearLayoutManager, and the gesture result comes
 * from the superclass.
 */
package com.yw01.lovefree.ui.customeview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 回弹手势监听器
 */
class BounceGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final BounceRecyclerView bounceView;
	
	BounceGestureListener(BounceRecyclerView bounceView){
		this.bounceView = bounceView;
	}

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        RecyclerView.Adapter<?> adapter = bounceView.recyclerView.getAdapter();
        if(adapter != null) {
            int itemCount = adapter.getItemCount();
            if(itemCount > 0) {
                // The cast throws ClassCastException if the list uses any other kind of layout
                // manager.
                LinearLayoutManager lm = (LinearLayoutManager) bounceView.recyclerView.getLayoutManager();
                if(lm.findLastCompletelyVisibleItemPosition() == itemCount -1) {
                    bounceView.atBottom = true;
                }else{
                	bounceView.atBottom = false;
                }
                if(lm.findFirstCompletelyVisibleItemPosition() == 0){
                	bounceView.atTop = true;
                }else{
                	bounceView.atTop = false;
                }
                
                //如果当前在顶部或底部
                if(bounceView.atBottom || bounceView.atTop){
                    //如果是在底部，并且当前是向上滑动
                	if(bounceView.atBottom){
                		// distanceY is the previous y minus the current y, so a positive value
                		// means the finger moved up and is pulling content past the bottom.
                		if(distanceY > 0){
                			bounceView.bounce(distanceY);
                		}
                	}
                	//如果是在顶部，并且当前是向下滑动
                	if(bounceView.atTop){
                		// A negative distance means the finger moved down past the top; when every
                		// item fits on screen both flags are true, and the sign alone picks which
                		// end bounces.
                		if(distanceY < 0){
                			bounceView.bounce(distanceY);
                		}
                	}
                }else{
                	// Reached only away from both ends; if a bounce is under way, needReset asks
                	// the view to snap back.
                	if(bounceView.isMoving && !bounceView.atBottom && !bounceView.atTop){
                        bounceView.needReset = true;
                    }
                }
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
