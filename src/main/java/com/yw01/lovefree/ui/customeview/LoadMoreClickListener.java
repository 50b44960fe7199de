/*
 * Handles taps on a PullToRefreshRecyclerView's footer. Only when no load is running and load-more
 * is enabled does it notify the user's click listener, mark loading, show the spinner and loading
 * text, and ask the view to load more.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.View;

/**
 * 点击加载更多监听器
 */
class LoadMoreClickListener implements View.OnClickListener{
	
	final PullToRefreshRecyclerView refreshView;
	
	LoadMoreClickListener(PullToRefreshRecyclerView refreshView){
		this.refreshView = refreshView;
	}

    @Override
    public void onClick(View v) {
        if (!refreshView.loading && refreshView.loadMoreEnabled) {
            if (refreshView.loadMoreClickListener != null) {
                refreshView.loadMoreClickListener.onClick(refreshView.footerView);
            }
            // Setting loading makes further taps do nothing while it stays true.
            refreshView.loading = true;
            refreshView.footerView.setProgressBarVisibility(View.VISIBLE);
            refreshView.footerView.setLoadingText("加载中...");
            refreshView.onLoadMore();
        }
    }

}
