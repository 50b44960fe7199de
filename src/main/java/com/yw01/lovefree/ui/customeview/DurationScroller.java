/*
 * Scroller that scales the duration of every scroll started through startScroll by a stored
 * factor, so a pager using it can slow down or speed up its page animations.
 */
package com.yw01.lovefree.ui.customeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
	private double durationFactor = 1;

	public DurationScroller(Context context) {
		super(context);
	}

	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@SuppressLint("NewApi")
	public DurationScroller(Context context, Interpolator interpolator,
			boolean flywheel) {
		super(context, interpolator, flywheel);
	}

	public void setScrollDurationFactor(double scrollFactor) {
		durationFactor = scrollFactor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The scaled duration is truncated to int: factor 2 turns 250 ms into 500 ms, and the
		// default factor 1 leaves it unchanged.
		super.startScroll(startX, startY, dx, dy,
				(int) (duration * durationFactor));
	}
}
