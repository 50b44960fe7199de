package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.yw01.lovefree.ui.customeview.swipe_layout.Attributes;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A list that is its own adapter: subclasses create, type and bind the rows of getDatas() and load
 * pages in onRefreshing (pull down, ultra-ptr) and onLoadMore (the footer row comes into view or
 * is clicked). Callers report the result with notifyDataSetChanged, setCanLoadMore and
 * setRefreshing(false), or setError on failure.
 */
public abstract class PullToRefreshRecyclerView<T> extends FrameLayout implements PullToRefreshCallbacks {

    private static final String TEXT_LOAD_MORE = "点击加载更多";
    private static final String TEXT_NO_MORE = "没有更多了";
    private static final String TEXT_ERROR = "加载失败，点击重试";

    List<T> dataList = new ArrayList<>();
    final TouchableRecyclerView recyclerView;
    final LinearLayoutManager layoutManager;
    final FooterView footerView;
    /** The view that is lifted by the spring-back effect. */
    final View contentView;
    private final RefreshFrame refreshFrame;
    private final TextView noResultView;
    private RefreshAdapter adapter;
    private final RecyclerView.ItemDecoration divider;
    private boolean dividerAdded;
    private final GestureDetector gestureDetector;

    boolean loading;
    boolean loadMoreEnabled = true;
    boolean animating;
    boolean verticalScroll = true;
    float pullDistance;
    int scrollOffset;
    private boolean springbackEnabled = true;
    private boolean silentRefresh;
    private boolean noResultTextVisible;
    private String noResultText;
    View.OnClickListener loadMoreClickListener;
    RecyclerView.OnScrollListener onScrollListener;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recyclerView = new TouchableRecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        contentView = recyclerView;

        footerView = new DefaultFooterView(context);
        footerView.setOnClickListener(new LoadMoreClickListener(this));

        adapter = new RefreshAdapter(this, new int[0]);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RefreshScrollListener(this));
        divider = new DividerItemDecoration(new ColorDrawable(Color.rgb(0xE5, 0xE5, 0xE5)));
        recyclerView.addItemDecoration(divider);
        dividerAdded = true;

        refreshFrame = new RefreshFrame(context, recyclerView);
        refreshFrame.setPtrHandler(new RefreshHandler(this));
        refreshFrame.disableWhenHorizontalMove(true);
        addView(refreshFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        noResultView = new TextView(context);
        noResultView.setGravity(Gravity.CENTER);
        noResultView.setTextColor(Color.GRAY);
        noResultView.setVisibility(View.GONE);
        addView(noResultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        gestureDetector = new GestureDetector(context, new RefreshGestureListener(this));
        updateFooter();
    }

    @Override
    public boolean isPinnedViewType(int viewType) {
        return false;
    }

    public List<T> getDatas() {
        return dataList;
    }

    /**
     * Shows the given list; the list is kept by reference.
     */
    public void setDatas(List<T> datas) {
        this.dataList = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public TouchableRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public FooterView getFooterView() {
        return footerView;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        updateFooter();
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
        updateFooter();
    }

    public void setSelection(int position) {
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        loadMoreEnabled = canLoadMore;
        updateFooter();
    }

    public void setOnLoadMoreClickListener(View.OnClickListener listener) {
        this.loadMoreClickListener = listener;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * false ends a pull-to-refresh and a load-more in progress; true shows the refresh header
     * without asking for data (the caller is loading it).
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!refreshFrame.isRefreshing()) {
                // At once: ultra-ptr calls onRefreshBegin before returning, which skips onRefreshing.
                silentRefresh = true;
                refreshFrame.autoRefresh(true);
                silentRefresh = false;
            }
        } else {
            loading = false;
            if (refreshFrame.isRefreshing()) {
                refreshFrame.refreshComplete();
            }
            updateFooter();
        }
    }

    /**
     * The last request failed: refresh and loading end, the footer offers a retry.
     */
    public void setError() {
        setError(TEXT_ERROR);
    }

    public void setError(String message) {
        setRefreshing(false);
        footerView.setProgressBarVisibility(View.GONE);
        footerView.setLoadingText(message);
    }

    /**
     * With visible true, text is shown in the middle of the list while it holds no rows.
     */
    public void setNoResultTextVisiable(boolean visible, String text) {
        this.noResultTextVisible = visible;
        this.noResultText = text;
        updateFooter();
    }

    public void enableSpringbackEffect(boolean enabled) {
        this.springbackEnabled = enabled;
    }

    /** Removes the default line between rows. */
    public void removeDivider() {
        removeItemDecoration();
    }

    /** Puts the default line between rows back. */
    public void addItemDecoration() {
        if (!dividerAdded) {
            recyclerView.addItemDecoration(divider);
            dividerAdded = true;
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void removeItemDecoration() {
        if (dividerAdded) {
            recyclerView.removeItemDecoration(divider);
            dividerAdded = false;
        }
    }

    /**
     * Lets rows hold a SwipeLayout (view id swipeLayoutId) that opens by swiping, several at once
     * for Attributes.Mode.Multiple.
     */
    public void setSwipeAdapter(Attributes.Mode mode, int swipeLayoutId) {
        int[] ids = new int[Math.max(64, dataList.size() * 2)];
        java.util.Arrays.fill(ids, swipeLayoutId);
        adapter = new RefreshAdapter(this, ids);
        adapter.setMode(mode);
        // Swapped in keeping the rows shown, so a growing list stays where it is scrolled.
        recyclerView.swapAdapter(adapter, false);
    }

    private void updateFooter() {
        if (adapter.swipeLayoutIds.length > 0 && adapter.swipeLayoutIds.length < dataList.size()) {
            // A swipe list keeps one layout id per row; grow the table with the data.
            setSwipeAdapter(adapter.getMode(), adapter.swipeLayoutIds[0]);
        }
        if (!loading) {
            footerView.setProgressBarVisibility(View.GONE);
            if (dataList.size() == 0) {
                footerView.setLoadingText("");
            } else {
                footerView.setLoadingText(loadMoreEnabled ? TEXT_LOAD_MORE : TEXT_NO_MORE);
            }
        }
        boolean showNoResult = noResultTextVisible && dataList.size() == 0 && !loading;
        noResultView.setText(noResultText);
        noResultView.setVisibility(showNoResult ? View.VISIBLE : View.GONE);
    }

    /**
     * The finger moved down: a list lifted by the spring-back effect drops back.
     */
    void handlePull() {
        if (scrollOffset != 0 && !animating) {
            springBack();
        }
    }

    private void springBack() {
        animating = true;
        ViewCompat.animate(contentView).translationY(0).setDuration(200)
                .setListener(new RefreshAnimatorListener(this)).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (springbackEnabled) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                verticalScroll = true;
                pullDistance = 0;
            }
            gestureDetector.onTouchEvent(ev);
            // Dragging up at the end of the list lifts it by half the distance moved.
            if (pullDistance > 0 && verticalScroll && !animating && dataList.size() > 0
                    && !recyclerView.canScrollVertically(1)) {
                scrollOffset += pullDistance;
                ViewHelper.setTranslationY(contentView, -scrollOffset);
            }
            pullDistance = 0;
            int action = ev.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrollOffset != 0) {
                springBack();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Pull-to-refresh callbacks of ultra-ptr. */
    private static class RefreshHandler implements PtrHandler {
        final PullToRefreshRecyclerView<?> refreshView;

        RefreshHandler(PullToRefreshRecyclerView<?> refreshView) {
            this.refreshView = refreshView;
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return !refreshView.loading && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (refreshView.silentRefresh) {
                refreshView.silentRefresh = false;
                return;
            }
            refreshView.onRefreshing();
        }
    }

    /** ultra-ptr frame built in code around the list. */
    private static class RefreshFrame extends PtrClassicFrameLayout {
        RefreshFrame(Context context, View content) {
            super(context);
            addView(content);
            // Not inflated, so the header and content are picked here as the inflater would.
            onFinishInflate();
        }
    }
}
