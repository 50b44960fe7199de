/*
 * Caches the first child of an OverSrollView as its contentView after the first global layout
 * pass, then stops listening. It removes itself first, so it runs once per registration, and
 * throws when the scroll view has no child.
 */
package com.yw01.lovefree.ui.customeview;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class OverScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final OverSrollView scrollView;

	OverScrollLayoutListener(OverSrollView view)
	{
		scrollView = view;
	}

	@Override
	public void onGlobalLayout()
	{
		// API levels below 16 only offer the older removeGlobalOnLayoutListener name.
		if (Build.VERSION.SDK_INT < 16)
		{
			scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		else
		{
			scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}

		// 获得ScrollView里的唯一子view
		scrollView.contentView = (ViewGroup) scrollView.getChildAt(0);
		if (scrollView.contentView == null)
		{
			throw new IllegalStateException("OverScrollView至少有一个子View");
		}

	}
}
