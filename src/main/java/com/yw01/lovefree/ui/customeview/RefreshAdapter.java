/*
 * Adapter for a PullToRefreshRecyclerView that shows the view's dataList followed by one footer
 * row. It passes creation, view type and binding of data rows to the view's callbacks. Each data
 * row gets the swipe layout id at the same index in swipeLayoutIds.
 */
package com.yw01.lovefree.ui.customeview;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;

import com.yw01.lovefree.ui.customeview.swipe_layout.SwipeLayoutAdapter;

/**
 * 下拉刷新数据适配器
 */
class RefreshAdapter extends SwipeLayoutAdapter{
	
	final PullToRefreshRecyclerView refreshView;
	final int[] swipeLayoutIds;
	
	RefreshAdapter(PullToRefreshRecyclerView refreshView, int[] swipeLayoutIds){
		this.refreshView = refreshView;
		this.swipeLayoutIds = swipeLayoutIds;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// -100 marks the footer, so getBaseItemViewType must not return -100 for a data row.
		if(viewType == -100){
			// The view's own footer instance becomes the row, sized to the refresh view's full
			// width.
			refreshView.footerView.setLayoutParams(new ViewGroup.LayoutParams(refreshView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
			refreshView.footerView.setGravity(Gravity.CENTER);
			return new ItemViewHolder(refreshView.footerView);
		}
		return refreshView.onCreateBaseViewHolder(parent, viewType);
	}

	@Override
	public int getItemViewType(int position) {
	    return position == refreshView.dataList.size() ? -100 : refreshView.getBaseItemViewType(position);
    }
	

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The footer row is not bound here; the load-more listeners set its text and spinner
		// directly.
		if(position != refreshView.dataList.size()){
	        refreshView.onBindBaseViewHolder(holder, position);
		}
	}

	@Override
	public int getItemCount() {
	    // One extra slot for the footer, so an empty list still has one row.
	    return refreshView.dataList.size() + 1;
	}
	
	@Override
	public int getSwipeLayoutResourceId(int position) {
		// swipeLayoutIds needs at least dataList.size() entries or indexing throws; the footer
		// gets 0.
		return position == refreshView.dataList.size() ? 0 : swipeLayoutIds[position];
	}

}
