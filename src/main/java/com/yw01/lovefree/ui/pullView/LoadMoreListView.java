package com.yw01.lovefree.ui.pullView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Holds the ListView of a PullListView and loads the next page when its last row comes into view:
 * the footer is added under the rows and the pull listener's onLoadMore is called. ListView twin
 * of LoadMoreRecyclerView.
 */
public class LoadMoreListView extends LoadMoreViewBase implements AbsListView.OnScrollListener {
    private final ListView listView;
    private View footerView;
    private PullListView.ListPullListener pullListener;
    private AbsListView.OnScrollListener scrollListener;
    private boolean loading = false;
    private boolean loadEnabled = true;

    public LoadMoreListView(Context context, ListView listView) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.listView = listView;
        listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnScrollListener(this);
        addView(listView);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setOnPullListener(PullListView.ListPullListener listener) {
        this.pullListener = listener;
    }

    /** The caller's listener is told of every scroll as well. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public View loadMoreView() {
        return listView;
    }

    @Override
    public void addFooterView(View v) {
        if (v != null && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(v, null, false);
        }
    }

    @Override
    public void removeFooterView(View v) {
        if (v != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(v);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void reset() {
        loadEnabled = true;
        loading = false;
        removeFooterView(footerView);
    }

    /**
     * With finished true no more pages are asked for until reset(), and the footer stays with
     * text; otherwise the footer goes and the next scroll to the end loads again.
     */
    public void onLoadComplete(boolean finished, CharSequence text) {
        loading = false;
        if (finished) {
            loadEnabled = false;
            addFooterView(footerView);
            if (footerView instanceof DefaultFooterView) {
                ((DefaultFooterView) footerView).onLoadComplete(true, text);
            }
        } else {
            removeFooterView(footerView);
        }
    }

    public void onLoadingError(String err) {
        loading = false;
        if (footerView instanceof DefaultFooterView) {
            ((DefaultFooterView) footerView).onLoadError(null, 0, err);
        }
    }

    private void tryLoadMore() {
        if (loading || !loadEnabled || pullListener == null) {
            return;
        }
        loading = true;
        addFooterView(footerView);
        if (footerView instanceof DefaultFooterView) {
            ((DefaultFooterView) footerView).onLoading(null);
        }
        pullListener.onLoadMore(listView);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Only a list taller than the screen loads by scrolling; a list with rows to show.
        if (totalItemCount > 0 && visibleItemCount < totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            tryLoadMore();
        }
    }
}
