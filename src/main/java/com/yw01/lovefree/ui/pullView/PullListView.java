/*
 * Pull-to-refresh ListView with load-more at the bottom. initViews builds the list, header and
 * footer, wraps the list in a LoadMoreListView as the frame's content, and installs a PtrHandler
 * that reports refreshes to the ListPullListener plus a UI handler that drives the header. The
 * same listener is handed to the wrapper for load-more requests. After a refresh the owner must
 * call onRefreshComplete, which closes the header and re-enables loading; load results go to
 * onLoadComplete or onLoadError.
 */
package com.yw01.lovefree.ui.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullListView extends PullViewBase{
    private ListView listView;
    private DefaultFooterView footerView;
    DefaultHeaderView headerView;
    ListPullListener pullListener;
    LoadMoreListView loadMoreView;
    boolean pendingRefresh = false;

    public PullListView(Context context) {
        super(context);
        initViews(context);
        // Called by hand because a code-built view is never inflated, and only after initViews has
        // added the header and content children the frame looks for.
        onFinishInflate();
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // headerView() creates the header on first use, so it exists before the UI handler below
        // forwards events to the field.
        setHeaderView(headerView());

        // pullView() creates the list here, which also fills the listView field used by setAdapter
        // and getAdapter.
        loadMoreView = new LoadMoreListView(context, (ListView) pullView());
        footerView = (DefaultFooterView) footerView();
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        loadMoreView.setFooterView((View) footerView);
        addView(loadMoreView);
        // No minimum display time, so refreshComplete can close the header at once.
        setLoadingMinTime(0);
        // Lets a new pull refresh start right after the previous one completes.
        setEnabledNextPtrAtOnce(true);

        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PullListView.this.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a listener the frame still starts refreshing, but nobody is asked to
                // load data.
                if (pullListener != null) {
                    pendingRefresh = true;
                    pullListener.onRefresh((ListView) pullView());
                }
            }
        });

        this.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                // Each callback forwards to the header, passing this layout as the frame.
                headerView.onUIReset(PullListView.this);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                headerView.onUIRefreshPrepare(PullListView.this);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                headerView.onUIRefreshBegin(PullListView.this);
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                headerView.onUIRefreshComplete(PullListView.this);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                headerView.onUIPositionChange(PullListView.this, isUnderTouch, status, ptrIndicator);
            }
        });
    }

    @Override
    public View pullView() {
        if(listView == null) {
            listView = new ListView(getContext());
        }
        return listView;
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
        // Refresh is refused while a load-more runs, and otherwise allowed only when the list
        // itself is at the top; the list is checked rather than content, because content is the
        // wrapper around it.
        return !(loadMoreView.isLoading()) && PtrDefaultHandler.checkContentCanBePulledDown(frame, pullView(), header);
    }

    @Override
    public boolean checkCanDoLoading(PtrFrameLayout frame, View content, View footer) {
        // Pull-to-load from the frame is never used; load-more is left to the wrapper, which
        // receives the pull listener.
        return false;
    }

    @Override
    public void onRefreshComplete() {
        refreshComplete();
        headerView.onUIRefreshComplete(this);
        // Re-enables load-more so a list earlier marked finished can load again on the refreshed
        // data.
        loadMoreView.reset();
        pendingRefresh = false;
    }

    @Override
    public void onLoadComplete(boolean loadEnabled, CharSequence text) {
        loadMoreView.onLoadComplete(loadEnabled, text);
    }

    public void onLoadComplete(boolean loadEnabled) {
        loadMoreView.onLoadComplete(loadEnabled, null);
    }

    @Override
    public void onLoadError(String err) {
        loadMoreView.onLoadingError(err);
    }

    public void setOnPullListener(ListPullListener listener) {
        this.pullListener = listener;
        loadMoreView.setOnPullListener(pullListener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        loadMoreView.setOnScrollListener(listener);
    }

    public void setOnItemClientListener(AdapterView.OnItemClickListener listener) {
        // The listener is attached only when the wrapper's main view is a ListView; otherwise the
        // call does nothing.
        View mainView = loadMoreView.loadMoreView();
        if(mainView instanceof ListView) {
            ListView listView = (ListView) mainView;
            listView.setOnItemClickListener(listener);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        // Uses the field set by pullView() during construction.
        listView.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    public interface ListPullListener {
        void onRefresh(ListView listView);
        void onLoadMore(ListView listView);
    }
}
