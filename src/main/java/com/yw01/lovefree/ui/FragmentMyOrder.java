/*
 * Shows one order as a two-tab pager, with detail on the first page and status on the second.
 * newInstance packs the order and its type into arguments; onActivityCreated copies them into
 * static fields and builds both child fragments, or shows only the loading view when no order is
 * present. Tab selection drives the pager, and each page change calls captureViewState so the
 * visible child sets the toolbar.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Order;
import com.yw01.lovefree.ui.customeview.ViewPagerCustomDuration;

/**
 * Package: com.yw01.lovefree.ui
 * Description：订单详情页
 */
public class FragmentMyOrder extends FragmentBase implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, ActivityBase.OnDispatchTouchListener {

	private  FragmentOrderDetail detailFragment;
	private  FragmentOrderStatus statusFragment;
	/**
	 * Static, so shared by all instances; when arguments are absent, values left by an earlier
	 * instance are used.
	 */
	public static int orderType;
	public static Order order;

	private ViewPagerCustomDuration viewPager;
	private TabLayout tabLayout;

	/**
	 * The order goes in through putSerializable, so Order must be Serializable to be stored in the
	 * arguments.
	 */
	public static FragmentMyOrder newInstance(int orderType,Order order){
		Bundle args = new Bundle();
		args.putInt("order_type", orderType);
		args.putSerializable("order", order);
		FragmentMyOrder fragment = new FragmentMyOrder();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_order, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getArguments() != null ){
			orderType=getArguments().getInt("order_type",0);
			order=(Order) getArguments().getSerializable("order");
		}
		// Without an order no pager is built and viewPager stays null, which captureViewState
		// checks for.
		if (order==null){
			activity.showLoadingView(true);
		}else {
			FragmentManager fragmentManager=getChildFragmentManager();
			tabLayout=(TabLayout)rootView.findViewById(R.id.tabLayout);
			viewPager=(ViewPagerCustomDuration)rootView.findViewById(R.id.viewPager);
			detailFragment= FragmentOrderDetail.newInstance(order,orderType);
			// Both children get this fragment as their back listener, so their navigation returns
			// through onClick here.
			detailFragment.setBackListener(this);;
			statusFragment= FragmentOrderStatus.newInstance(order.getDmId());
			statusFragment.setTitleAndBackListener("订单信息", this);
			// A page count of 2 matches the two cases in getItem; any larger count would make
			// getItem return null.
			FragmentPagerAdapter pagerAdapter=new OrderPagerAdapter(fragmentManager,2);
			viewPager.setAdapter(pagerAdapter);
			tabLayout.setupWithViewPager(viewPager);
			tabLayout.setOnTabSelectedListener(this);
			viewPager.addOnPageChangeListener(this);
			viewPager.setCurrentItem(0);
			viewPager.postDelayed(new OrderRefreshTask(this),300);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.toolbarNavigation:
				if (previousFragment!=null)
					showFragment(previousFragment,true);
				else
					super.onClick(v);
				break;
		}
	}

	@Override
	public boolean onBackPressed() {
		activity.finish();
		// Finishes the activity directly, then reports the press as not handled.
		return false;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		int position=tab.getPosition();
		// Selecting or reselecting a tab scrolls the pager to it with animation.
		viewPager.setCurrentItem(position,true);
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		int position=tab.getPosition();
		viewPager.setCurrentItem(position,true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Each page change hands the toolbar to the fragment now showing.
		captureViewState();

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public boolean onActivityDispatchTouchEvent(MotionEvent ev) {
		return false;
	}

	/**
	 * Returns the two prebuilt child fragments instead of creating new ones per position.
	 */
	class OrderPagerAdapter extends FragmentPagerAdapter{
		private int pageCount;
		private OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public OrderPagerAdapter(FragmentManager fragmentManager,int pageCount) {
			this(fragmentManager);
			this.pageCount=pageCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			CharSequence title;
			switch (position){
				case 0:
					title="订单详情";
					break;
				case 1:
					title="订单状态";
					break;
				default:
					title=super.getPageTitle(position);
					break;
			}
			return title;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			switch (position){
				case 0:
					fragment=detailFragment;
					break;
				case 1:
					fragment=statusFragment;
					break;
				default:
					fragment=null;
					break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return pageCount;
		}
	}

	final void captureViewState(){
		if (viewPager!=null) {
			// Page 0 lets the detail fragment set the toolbar; any other page lets the status
			// fragment do it.
			if (viewPager.getCurrentItem() == 0)
				detailFragment.setToolbar();
			else
				statusFragment.setToolbar();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden() && toolbarState != null)
			captureViewState();
	}
	
}
