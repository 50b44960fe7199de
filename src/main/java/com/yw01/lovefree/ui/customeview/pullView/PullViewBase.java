/*
 * Abstract PtrFrameLayout contract for PullListView and PullRecyclerView. Subclasses supply the
 * scrolling content, header and footer views, decide when a refresh or a load may start, and
 * receive the host's calls when a refresh ends or a load-more finishes or fails.
 */
package com.yw01.lovefree.ui.customeview.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class PullViewBase extends PtrFrameLayout {

    public PullViewBase(Context context) {
        super(context);
    }

    public PullViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract View pullView();

    public abstract View headerView();

    public abstract View footerView();

    public abstract boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * PullListView and PullRecyclerView both return false here, leaving load-more to their scroll
     * wrappers.
     */
    public abstract boolean checkCanDoLoading(PtrFrameLayout frame, View content, View footer);

    public abstract void onRefreshComplete();

    public abstract void onLoadComplete(boolean hasMore, CharSequence error);

    public abstract void onLoadError(String error);

}
