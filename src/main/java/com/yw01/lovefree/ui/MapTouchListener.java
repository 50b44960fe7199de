/*
 * Watches each touch the activity dispatches: a first finger down sets isValidated, and any
 * multi-finger event clears it and records the camera's current zoom. The method always returns
 * false.
 */
package com.yw01.lovefree.ui;

import android.view.MotionEvent;

class MapTouchListener implements ActivityBase.OnDispatchTouchListener {

	MapTouchListener(FragmentMap map) {
		this.map = map;
	}

	final FragmentMap map;

	@Override
	public boolean onActivityDispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.map.isValidated = true;
			break;
		}
		if (ev.getPointerCount() > 1) {
			this.map.isValidated = false;
			this.map.zoomLevel = this.map.aMap.getCameraPosition().zoom;
		}
		return false;
	}
}
