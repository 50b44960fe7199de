/*
 * On click, switches the tab strip's ViewPager to this tab's fixed position, jumping there without
 * the smooth-scroll animation.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
	final int position;
	final PagerSlidingTabStrip tabStrip;

	TabClickListener(PagerSlidingTabStrip tabStrip, int position)
	{
		this.tabStrip = tabStrip;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		tabStrip.viewPager.setCurrentItem(position, false);
	}
}
