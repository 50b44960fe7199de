/*
 * Hosts a RecyclerView inside a scrolling vertical container and fires a load-more request when
 * the bottom of that container comes into view. onScrollChanged detects the bottom and calls
 * tryLoadMore, which checks the loading, refreshing and loadEnabled flags before performLoadMore
 * shows the footer below the list and notifies the pull listener. The owner reports back through
 * onLoadComplete or onLoadingError, which clear the loading flag, and reset re-arms everything
 * after a refresh. Vertical drags past the touch slop are intercepted so this scroll view, not the
 * list, receives them.
 */
package com.yw01.lovefree.ui.pullView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class LoadMoreRecyclerView extends LoadMoreViewBaseCompat implements PtrUIHandler{
    private RecyclerView recyclerView;
    private PullRecyclerView.RecyclerPullListener pullListener;
    private DefaultFooterView footerView;

    /**
     * True from a triggered load until onLoadComplete or onLoadingError, and blocks further load
     * triggers meanwhile.
     */
    private boolean loading = false;
    private boolean refreshing = false;
    /**
     * Cleared once the owner reports that no more data exists; only reset sets it again.
     */
    private boolean loadEnabled = true;

    private LinearLayout container;

    private int touchDownY = 0;
    private int touchSlop = 0;
    public LoadMoreRecyclerView(Context context, RecyclerView recyclerView, DefaultFooterView footerView) {
        super(context);

        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        container = new LinearLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);
        this.footerView = footerView;

        this.recyclerView = recyclerView;
        this.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The list is the container's first child, so the footer inserted at index 1 sits directly
        // below it.
        container.addView(this.recyclerView);

        addView(container);
        // Minimum vertical travel before a move counts as a drag in handleInterceptTouch.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void tryLoadMore() {
        // A load is skipped while one is running, while a pull refresh is active, or after the
        // data has been reported finished.
        if(loading || refreshing || !loadEnabled) {
            return;
        }

        performLoadMore();
        loading = true;
    }

    public void performLoadMore() {
        addFooterView(footerView);

        footerView.onLoading(null);
        if(pullListener != null) {
            pullListener.onLoadMore(recyclerView);
        }
    }

    @Override
    public View loadMoreView() {
        return recyclerView;
    }

    @Override
    public void addFooterView(View footer) {
        // The indexOfChild guard keeps repeated loads from adding the footer twice, which would
        // throw because the view already has a parent.
        if(container.indexOfChild(footer) == -1) container.addView(footer, 1);
    }

    @Override
    public void removeFooterView(View footer) {
        if(container.indexOfChild(footer) != -1) container.removeView(footer);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        refreshing = false;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshing = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }


    public void reset() {
        loadEnabled = true;
        loading = false;
        refreshing = false;
    }


    /**
     * A true finished flag keeps the footer visible with the given text and stops further loads;
     * false removes the footer so the next scroll to the bottom can load again.
     */
    public void onLoadComplete(boolean finished, CharSequence text) {
        if(finished) {
            loadEnabled = false;
            loading = false;
            footerView.onLoadComplete(true, text);
        }
        else {
            removeFooterView(footerView);
            loading = false;
        }
    }

    public void onLoadingError(String err) {
        footerView.onLoadError(null, 0, err);
        loading = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int sy = getScrollY();
        // Bottom edge of the visible area in content coordinates; e.g. scrollY 400 with a 1000px
        // viewport gives 1400, which triggers a load when the container is 1400px tall.
        int shownPos = sy + getMeasuredHeight();
        int childMeasure = getChildAt(0).getMeasuredHeight();
        if (shownPos >= childMeasure) {
            tryLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleInterceptTouch(ev);
    }

    private boolean handleInterceptTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance counts; once the finger moves further than the slop from
                // the down position, the gesture is taken from the RecyclerView.
                if (Math.abs(ev.getY() - touchDownY) > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean canLoadMore() {
        return loadEnabled;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setOnPullListener(PullRecyclerView.RecyclerPullListener listener) {
        this.pullListener = listener;
    }
}
