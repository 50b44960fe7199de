package com.yw01.lovefree.wigdet;

import android.view.MotionEvent;
import android.view.View;

/**
 * The pager shows its side pages inside the wider container, so touches on the container are
 * handed to the pager; that lets the side pages be swiped and tapped too.
 */
class ContainerTouchListener implements View.OnTouchListener {
	final ViewMainCuxiao cuxiaoView;

	ContainerTouchListener(ViewMainCuxiao cuxiaoView) {
		this.cuxiaoView = cuxiaoView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return cuxiaoView.viewPager.dispatchTouchEvent(event);
	}
}
