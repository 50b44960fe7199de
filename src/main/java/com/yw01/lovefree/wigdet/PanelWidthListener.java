/*
 * Sizes the top and bottom dividers of a HoursMinutesPickerDialog to the width of the given layout
 * once that layout has been measured, then unregisters itself. The layout's width is only known
 * after layout, so the work is done in the global layout callback and runs only once.
 */
package com.yw01.lovefree.wigdet;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class PanelWidthListener implements ViewTreeObserver.OnGlobalLayoutListener
{

	final HoursMinutesPickerDialog panel;
	final RelativeLayout layout;

	// Constructor
	PanelWidthListener(HoursMinutesPickerDialog panel, RelativeLayout layout)
	{
		this.panel = panel;
		this.layout = layout;
	}

	// Global layout listener implementation
	@Override
	public void onGlobalLayout()
	{
		// The dividers' params are cast to RelativeLayout.LayoutParams, so the dividers must sit
		// inside a RelativeLayout.
		RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) panel.topDivider.getLayoutParams();
		topLayoutParams.width = layout.getWidth();
		panel.topDivider.setLayoutParams(topLayoutParams);
		RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) panel.bottomDivider.getLayoutParams();
		bottomLayoutParams.width = layout.getWidth();
		panel.bottomDivider.setLayoutParams(bottomLayoutParams);
		// The listener removes itself so it runs only once, even though setLayoutParams above
		// triggers another layout pass. Before API 16 the removal method has its older name.
		if (Build.VERSION.SDK_INT < 16)
		{
			layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		else
		{
			layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}
}
