/*
 * Pull-to-refresh list built on PtrFrameLayout. initViews sets a DefaultHeaderView as the pull
 * header, wraps a ListView in a LoadMoreListView with a DefaultFooterView, and adds that wrapper
 * as content. Pulling down calls ListPullListener.onRefresh through the PtrHandler, and load-more
 * requests reach the same listener through the wrapper or a footer tap. Callers end a refresh with
 * onRefreshComplete and a load with onLoadComplete or onLoadError; the load calls are forwarded to
 * the wrapper. A refresh cannot start while a load-more is running.
 */
package com.yw01.lovefree.ui.customeview.pullView;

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

public class PullListView extends PullViewBase {

    ListPullListener pullListener;

    DefaultHeaderView header;

    private ListView listView;

    private DefaultFooterView footer;

    LoadMoreListView loadMoreList;

    boolean refreshPending = false;

    /**
     * Built in code, so onFinishInflate is called by hand after initViews to let PtrFrameLayout
     * pick up the header and content added there. The XML constructors leave that call to the
     * inflater.
     */
    public PullListView(Context context) {
        super(context);
        initViews(context);
        this.onFinishInflate();
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Order matters. The header is set before the wrapper is added, and building the wrapper
     * around pullView() also creates listView, which setAdapter and the refresh callback use
     * later.
     */
    private void initViews(Context context){
        //set header view
        setHeaderView(headerView());

        //set pull view and setup load more
        loadMoreList = new LoadMoreListView(context, (ListView)pullView());
        DefaultFooterView footerView = (DefaultFooterView) footerView();
        // A tap on the footer starts another load directly, for example as a retry after
        // onLoadError has shown an error.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PullListView.this.loadMoreList.performLoadMore();
            }
        });
        loadMoreList.setFooterView(footerView);
        this.addView(loadMoreList);



        // No minimum display time for the refreshing state, and a new pull may start as soon as
        // the previous refresh completes.
        setLoadingMinTime(0);
        setEnabledNextPtrAtOnce(true);
        //set ptr handler, determine refresh and load more appearance
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PullListView.this.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (pullListener != null){
                    pullListener.onRefresh(listView);
                }
            }
        });


        addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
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

    @Override
    public View pullView() {
        if (listView == null){
            listView = new ListView(getContext());
        }
        return listView;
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
        // content is the wrapper, so the ListView itself is passed to PtrDefaultHandler to test
        // whether the list is scrolled to its top. Refresh is also refused while a load-more is in
        // progress.
        return !loadMoreList.isLoading() && PtrDefaultHandler.checkContentCanBePulledDown(frame, pullView(), header);
    }

    @Override
    public boolean checkCanDoLoading(PtrFrameLayout frame, View content, View footer) {
        // Load-more is started by the wrapper, not by the frame, so the frame is never allowed to
        // load.
        return false;
    }


    /**
     * Ends the frame's refresh, updates the header, and resets the wrapper so paging can start
     * again over the fresh data.
     */
    @Override
    public void onRefreshComplete() {
        refreshComplete();
        header.onUIRefreshComplete(this);
        loadMoreList.reset();
        refreshPending = false;
    }

    @Override
    public void onLoadComplete(boolean hasMore, CharSequence error) {
        loadMoreList.onLoadComplete(hasMore, error);
    }

    public void onLoadComplete(boolean hasMore) {
        // Same as the two-argument form, with no message for the footer.
        loadMoreList.onLoadComplete(hasMore, null);
    }


    @Override
    public void onLoadError(String error) {
        loadMoreList.onLoadingError(error);
    }

    /**
     * One listener serves both paths: refresh is called from the PtrHandler here, and load-more is
     * called by the wrapper.
     */
    public void setOnPullListener(ListPullListener pullListener) {
        this.pullListener = pullListener;
        loadMoreList.setOnPullListener(pullListener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener){
        loadMoreList.setOnScrollListener(listener);
    }

    /**
     * Takes effect only when the wrapper's content view is a ListView.
     */
    public void setOnItemClientListener(AdapterView.OnItemClickListener itemClickListener){
        View v = loadMoreList.loadMoreView();
        if (v instanceof ListView){
            ((ListView) v).setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Relies on listView having been created by initViews through pullView().
     */
    public void setAdapter(ListAdapter adapter){
        listView.setAdapter(adapter);
    }

    public ListAdapter getAdapter(){
        return listView.getAdapter();
    }

    public static interface ListPullListener{
        public void onRefresh(ListView listView);

        public void onLoadMore(ListView listView);
    }
}
