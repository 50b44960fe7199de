/*
 * RecyclerView whose touch input can be switched off in two ways. With touchAllowed false, every
 * event is reported as unhandled. With touchable false, events are reported as handled but never
 * reach the list, so touches are swallowed.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchableRecyclerView extends RecyclerView{

	private boolean touchable = true;
	
	public boolean touchAllowed = true;
	
	public TouchableRecyclerView(Context context) {
		this(context, null);
	}
	
	public TouchableRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TouchableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
	}

	public void setTouchable(boolean val){
		this.touchable = val;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;
		if(touchAllowed){
			if(touchable){
				handled = super.dispatchTouchEvent(ev);
			}else{
				// Claiming the event keeps later events of the gesture coming here, so the list
				// stays inert while touchable is false.
				handled = true;
			}
		}
		return handled;
	}
	
}
