/*
 * Handler that moves the top and bottom dividers of a HoursMinutesPickerDialog to vertical
 * positions carried by message 0, with arg1 for the top divider and arg2 for the bottom one. Other
 * message codes are ignored. Above API level 11 it uses setY; otherwise it sets new layout params
 * with a top margin.
 */
package com.yw01.lovefree.wigdet;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class PanelPositionHandler extends Handler
{
	final HoursMinutesPickerDialog panel;

	//构造方法
	PanelPositionHandler(HoursMinutesPickerDialog panel)
	{
		this.panel = panel;
	}


	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				// The check is strictly greater than 11, so API level 11 also takes the margin
				// path.
				if (Build.VERSION.SDK_INT > 11)
				{
					panel.topDivider.setY(msg.arg1);
					panel.bottomDivider.setY(msg.arg2);
				}
				else
				{
					// The new params have only topMargin set, so each divider is placed arg pixels
					// down from the top of its RelativeLayout parent.
					RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					topLayoutParams.topMargin = msg.arg1;
					panel.topDivider.setLayoutParams(topLayoutParams);
					RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					bottomLayoutParams.topMargin = msg.arg2;
					panel.bottomDivider.setLayoutParams(bottomLayoutParams);

				}
			// Case 0 falls through to default, which only breaks.
			default:
				break;
		}
	}
}
