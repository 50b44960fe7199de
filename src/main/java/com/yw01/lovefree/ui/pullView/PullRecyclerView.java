/*
 * Pull-to-refresh RecyclerView with load-more at the bottom, built like the list variant.
 * initViews creates the list, header and footer, wraps the list and footer in a
 * LoadMoreRecyclerView added as the frame's content, and installs handlers that report refreshes
 * to the RecyclerPullListener and forward header events. The wrapper fires onLoadMore when
 * scrolled to its bottom; the owner answers with onRefreshComplete, onLoadComplete or onLoadError.
 */
package com.yw01.lovefree.ui.pullView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yw01.lovefree.ui.customeview.viewflow.BetterLinearLayoutManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullRecyclerView extends PullViewBase{
    RecyclerView recyclerView;
    RecyclerPullListener pullListener;
    DefaultHeaderView headerView;
    private DefaultFooterView footerView;
    LoadMoreRecyclerView loadMoreView;
    boolean pendingRefresh = false;

    public PullRecyclerView(Context context) {
        super(context);
        initViews(context);
        // Called by hand because a code-built view is never inflated, after initViews has added
        // the header and content.
        onFinishInflate();
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // The three factory methods create the views on first call, so these casts get the
        // instances kept in the fields.
        recyclerView = (RecyclerView) pullView();
        headerView = (DefaultHeaderView) headerView();
        footerView = (DefaultFooterView) footerView();

        setHeaderView(headerView);

        // The wrapper owns the list and footer; this layout only adds the wrapper as its content.
        loadMoreView = new LoadMoreRecyclerView(context, recyclerView, footerView);

        addView(loadMoreView);
        setLoadingMinTime(0);
        setEnabledNextPtrAtOnce(true);

        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PullRecyclerView.this.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // pendingRefresh is set only when a listener exists to answer the refresh.
                if (pullListener != null) {
                    pendingRefresh = true;
                    pullListener.onRefresh((RecyclerView) pullView());
                }
            }
        });

        this.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                headerView.onUIReset(PullRecyclerView.this);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                headerView.onUIRefreshPrepare(PullRecyclerView.this);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                headerView.onUIRefreshBegin(PullRecyclerView.this);
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                headerView.onUIRefreshComplete(PullRecyclerView.this);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                headerView.onUIPositionChange(PullRecyclerView.this, isUnderTouch, status, ptrIndicator);
            }
        });
    }

    @Override
    public View pullView() {
        if(recyclerView == null) {
            recyclerView = new RecyclerView(getContext());
            // setLayoutManager can replace this default after construction.
            BetterLinearLayoutManager layoutManager = new BetterLinearLayoutManager(getContext(), 1, false); // 默认竖向
            recyclerView.setLayoutManager(layoutManager);
        }
        return recyclerView;
    }

    @Override
    public View headerView() {
        if(headerView == null) {
            headerView = new DefaultHeaderView(getContext());
        }
        return headerView;
    }

    @Override
    public View footerView() {
        if(footerView == null) {
            footerView = new DefaultFooterView(getContext());
        }
        return footerView;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The wrapper is a ScrollView holding the list, so its scroll offset decides whether the
        // content is at the top; a scrollY of 0 with no load in progress allows the pull.
        return loadMoreView.getScrollY() <= 0 && !loadMoreView.isLoading();
    }

    @Override
    public boolean checkCanDoLoading(PtrFrameLayout frame, View content, View footer) {
        // Loading never starts from the frame; the wrapper triggers it from its scroll position.
        return false;
    }

    @Override
    public void onRefreshComplete() {
        refreshComplete();
        headerView.onUIRefreshComplete(this);
        // Clears loading, refreshing and the finished state, so load-more works again on the
        // refreshed data.
        loadMoreView.reset();
        pendingRefresh = false;
    }

    @Override
    public void onLoadComplete(boolean loadEnabled, CharSequence text) {
        loadMoreView.onLoadComplete(loadEnabled, text);
    }

    /**
     * Same as the two-argument form with no footer text.
     */
    public void onLoadComplete(boolean loadEnabled) {
        loadMoreView.onLoadComplete(loadEnabled, null);
    }

    @Override
    public void onLoadError(String err) {
        loadMoreView.onLoadingError(err);
    }

    public void setOnPullListener(RecyclerPullListener listener) {
        this.pullListener = listener;
        // The wrapper needs the same listener to deliver onLoadMore.
        loadMoreView.setOnPullListener(pullListener);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Acts on the list created in initViews; the wrapper holds the same instance.
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public interface RecyclerPullListener {
        void onRefresh(RecyclerView recycler);
        void onLoadMore(RecyclerView recycler);
    }
}
