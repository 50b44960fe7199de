/*
 * Pull-to-refresh RecyclerView built on PtrFrameLayout. initViews creates the RecyclerView, a
 * DefaultHeaderView and a DefaultFooterView, sets the header on the frame, and adds a
 * LoadMoreRecyclerView wrapping the RecyclerView and footer as content. Pulling down calls
 * RecyclerPullListener.onRefresh, and the wrapper calls onLoadMore when scrolled to the bottom.
 * The header is made visible when a pull is being prepared and hidden again by onRefreshComplete.
 * Load results and errors are forwarded to the wrapper. A refresh is refused while a load-more
 * runs or while the wrapper is scrolled away from its top.
 */
package com.yw01.lovefree.ui.customeview.pullView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.ui.customeview.layoutmgr.BetterLinearLayoutManager;
import com.yw01.lovefree.ui.listener.ImageLoadScrollListener;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

public class PullRecyclerView extends PullViewBase {

    RecyclerPullListener pullListener;

    DefaultHeaderView header;

    RecyclerView recyclerView;

    private DefaultFooterView footer;

    LoadMoreRecyclerView loadMoreView;

    boolean refreshPending = false;

    public PullRecyclerView(Context context) {
        super(context);
        initViews(context);
        // Built in code, so onFinishInflate is called by hand to let PtrFrameLayout find the
        // header and content added in initViews.
        this.onFinishInflate();
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The three views are fetched first because the wrapper's constructor needs the RecyclerView
     * and footer, and the callbacks below reuse these fields.
     */
    private void initViews(Context context){
        recyclerView = (RecyclerView)pullView();
        header=(DefaultHeaderView)headerView();
        footer=(DefaultFooterView)footerView();

        //set header view
        setHeaderView(header);

        //set pull view and setup load more
        loadMoreView = new LoadMoreRecyclerView(context, recyclerView, (DefaultFooterView) footer);
        addView(loadMoreView);



        // No minimum display time for the refreshing state, and a new pull may start as soon as
        // the previous refresh completes.
        setLoadingMinTime(0);
        setEnabledNextPtrAtOnce(true);
        //set ptr handler, determine refresh and load more appearance
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PullRecyclerView.this.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (pullListener != null){
                    pullListener.onRefresh(recyclerView);
                }
            }
        });


        addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                // Undoes the GONE set in onRefreshComplete, so the header is visible again for the
                // next pull.
                header.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }
        });
    }

    /**
     * Created once and then configured: a vertical, non-reversed BetterLinearLayoutManager; fixed
     * size, so adapter changes need not re-measure the view; an ImageLoadScrollListener on the
     * shared ImageLoader; and a slide-in-from-right animator whose adds and removes take 220 ms
     * each.
     */
    @Override
    public View pullView() {
        if (recyclerView == null){
            recyclerView = new RecyclerView(getContext());
            BetterLinearLayoutManager betterLinearLayoutManager = new BetterLinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
            recyclerView.setLayoutManager(betterLinearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.addOnScrollListener(new ImageLoadScrollListener(ImageLoader.getInstance(), true, true));
            recyclerView.setItemAnimator(new SlideInRightAnimator());
            recyclerView.getItemAnimator().setAddDuration(220);
            recyclerView.getItemAnimator().setRemoveDuration(220);
        }
        return recyclerView;
    }

    @Override
    public View headerView() {
        if (header == null){
            header = new DefaultHeaderView(getContext());
        }
        return header;
    }

    @Override
    public View footerView() {
        if (footer == null){
            footer = new DefaultFooterView(getContext());
        }
        return footer;
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The wrapping scroll container must be at its top (scrollY 0 or less) and no load-more
        // may be running. For example, after the wrapper has scrolled down 50px, no refresh starts
        // until it is back at 0.
        return loadMoreView.getScrollY() <= 0 && !loadMoreView.isLoading();
    }

    @Override
    public boolean checkCanDoLoading(PtrFrameLayout frame, View content, View footer) {
        return false;
    }


    /**
     * reset re-enables load-more after onLoadComplete may have turned it off. Hiding the header
     * collapses it until the next pull prepares.
     */
    @Override
    public void onRefreshComplete() {
        refreshComplete();
        header.onUIRefreshComplete(this);
        loadMoreView.reset();
        refreshPending = false;
        header.setVisibility(View.GONE);
    }

    @Override
    public void onLoadComplete(boolean hasMore, CharSequence error) {
        loadMoreView.onLoadComplete(hasMore, error);
    }

    public void onLoadComplete(boolean hasMore) {
        // Same as the two-argument form, with no message for the footer.
        loadMoreView.onLoadComplete(hasMore, null);
    }


    @Override
    public void onLoadError(String error) {
        loadMoreView.onLoadingError(error);
    }

    /**
     * One listener serves both paths: refresh is called from the PtrHandler here, and load-more is
     * called by the wrapper.
     */
    public void setOnPullListener(RecyclerPullListener pullListener) {
        this.pullListener = pullListener;
        loadMoreView.setOnPullListener(pullListener);
    }

    /**
     * Replaces the BetterLinearLayoutManager set up in pullView().
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        recyclerView.setAdapter(adapter);
    }

    public static interface RecyclerPullListener{
        public void onRefresh(RecyclerView recyclerView);

        public void onLoadMore(RecyclerView recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Changes only this field, which setAdapter, setLayoutManager, getRecyclerView and the refresh
     * callback read. The wrapper keeps the RecyclerView it was built with.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
