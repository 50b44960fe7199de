package com.yw01.lovefree.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yw01.lovefree.model.User;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;

/**
 * Requests the next page of stores once the last row scrolls into view. loadIndexStores itself
 * ignores the call while a page is still loading.
 */
class LoadMoreListener extends RecyclerView.OnScrollListener {
    final FragmentMainBack fragment;
    final PullToRefreshRecyclerView<User> storeListView;

    LoadMoreListener(FragmentMainBack fragment, PullToRefreshRecyclerView<User> storeListView) {
        this.fragment = fragment;
        this.storeListView = storeListView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || fragment.loading) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (last >= layoutManager.getItemCount() - 1) {
                fragment.loadIndexStores();
            }
        }
    }
}
