/*
 * Wraps a RecyclerView in a vertical scroll container that notices when the user reaches the
 * bottom and starts a load-more. The RecyclerView and an optional footer sit together in one
 * LinearLayout. Scroll changes call checkAndLoadMore, where the loading, refreshing and
 * loadMoreEnabled flags decide whether performLoadMore may run. The owner reports back through
 * onLoadComplete or onLoadingError, which clear loading, and calls reset after a refresh to allow
 * loading again. Touch moves beyond the system touch slop are intercepted, so the gesture goes to
 * this container rather than to the RecyclerView.
 */
package com.yw01.lovefree.ui.customeview.pullView;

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

public class LoadMoreRecyclerView extends LoadMoreViewBaseCompat implements PtrUIHandler {

    private RecyclerView contentView;
    /**
     * Only direct child of this ScrollView, since a ScrollView takes just one; it holds the
     * RecyclerView at index 0 and, while shown, the footer at index 1.
     */
    private LinearLayout footerContainer;
    private DefaultFooterView footerView;
    /**
     * True from the moment checkAndLoadMore starts a load until the owner reports completion or an
     * error; it stops repeat triggers while scrolling keeps hitting the bottom.
     */
    private boolean loading = false;
    private boolean refreshing = false;
    private boolean loadMoreEnabled = true;

    private PullRecyclerView.RecyclerPullListener pullListener;

    private int lastTouchY = 0;
    /**
     * System touch slop in pixels, scaled for the screen density and read once in the constructor.
     */
    private int touchSlop = 0;

    public LoadMoreRecyclerView(Context context, RecyclerView listView, DefaultFooterView footerView) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        footerContainer = new LinearLayout(context);
        footerContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        footerContainer.setOrientation(LinearLayout.VERTICAL);

        this.footerView = footerView;
        contentView = listView;
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        footerContainer.addView(contentView);
        this.addView(footerContainer);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }



    /**
     * A load starts only when none is running, no refresh is active and loading is enabled.
     * Setting loading afterwards makes the next scroll event at the bottom return early.
     */
    private void checkAndLoadMore() {
        if (!loading && !refreshing) {
            if (!loadMoreEnabled)
                return;
            performLoadMore();
            loading = true;
        }
    }

    /**
     * Checks no flags itself, so callers other than checkAndLoadMore can start a load directly.
     * The footer is put in its loading state before the listener is told.
     */
    public void performLoadMore() {
        //直接添加footer
        addFooterView(footerView);
        footerView.onLoading(null);
        if (pullListener != null)
            pullListener.onLoadMore(contentView);
    }

    @Override
    public View loadMoreView() {
        return contentView;
    }



    @Override
    public void addFooterView(View v) {
        // Index 1 places the footer right after the RecyclerView. The presence check stops
        // repeated loads from adding the same view twice, which addView would reject because the
        // view already has a parent.
        if (footerContainer.indexOfChild(v) == -1)
            footerContainer.addView(v, 1);
    }

    @Override
    public void removeFooterView(View v) {
        if (footerContainer.indexOfChild(v) != -1)
            footerContainer.removeView(v);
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
        loadMoreEnabled = true;
        loading = false;
        refreshing = false;

    }

    /**
     * With haveMore true, the footer stays and shows msg as complete, and loadMoreEnabled is
     * cleared so no further load starts until reset. With false, the footer is removed. Both paths
     * clear loading.
     */
    public void onLoadComplete(boolean haveMore, CharSequence msg) {
        if (haveMore) {
            loadMoreEnabled = false;
            loading = false;
            footerView.onLoadComplete(true, msg);
        }else {
            removeFooterView(footerView);
            loading = false;
        }
    }

    public void onLoadingError(String error) {
        // loadMoreEnabled is left unchanged, so reaching the bottom again retries the load.
        footerView.onLoadError(null, 0, error);
        loading = false;
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Child 0 is footerContainer, so this is true once the viewport bottom reaches the end of
        // the content. For example, scrollY 400 plus a height of 800 against content 1200 triggers
        // a load.
        if (this.getScrollY() + this.getMeasuredHeight() >= this.getChildAt(0).getMeasuredHeight()) {
            checkAndLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (shouldInterceptTouch(ev)) {
            return true;
        }
        return false;
    }

    /**
     * lastTouchY is recorded only on ACTION_DOWN, so each move is measured from the down point.
     * With touchSlop 16, a finger 20px from where it landed, in either direction, makes the
     * container take the gesture. Otherwise ScrollView's own interception decides.
     */
    private boolean shouldInterceptTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - lastTouchY;
                if (Math.abs(deltaY) > touchSlop) {
                    return true;
                }
                break;

            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean canLoadMore() {
        return loadMoreEnabled;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setOnPullListener(PullRecyclerView.RecyclerPullListener pullListener) {
        this.pullListener = pullListener;
    }
}
