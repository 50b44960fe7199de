/*
 * Scroll listener for a PullToRefreshRecyclerView's list. It first forwards each callback to the
 * user's onScrollListener, if one is set. Then, when dataList has items, it starts loading more as
 * soon as the footer row is fully visible, as long as no load is running and load-more is enabled.
 */
package com.yw01.lovefree.ui.customeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 下拉刷新ScrollListener
 */
class RefreshScrollListener extends RecyclerView.OnScrollListener{
	
	final PullToRefreshRecyclerView refreshView;
	
	RefreshScrollListener(PullToRefreshRecyclerView refreshView){
		this.refreshView = refreshView;
	}

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (refreshView.onScrollListener != null) {
            refreshView.onScrollListener.onScrolled(recyclerView, dx, dy);
        }
        // With no data only the footer exists, so scrolling starts no load.
        if (refreshView.dataList.size() > 0) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItem = refreshView.layoutManager.findLastCompletelyVisibleItemPosition();
            // The footer sits at index dataList.size(), so with 20 items a last fully visible
            // position of 20 means the footer is on screen.
            if (!refreshView.loading && lastVisibleItem == refreshView.dataList.size() && refreshView.loadMoreEnabled) {
                refreshView.footerView.setLoadingText("加载中...");
                refreshView.footerView.setProgressBarVisibility(View.VISIBLE);
                refreshView.onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (refreshView.onScrollListener != null) {
            refreshView.onScrollListener.onScrollStateChanged(recyclerView, newState);
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

}
