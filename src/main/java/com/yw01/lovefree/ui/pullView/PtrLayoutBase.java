/*
 * Abstract pull-to-refresh frame that leaves the refresh check, completion handling and header
 * view to subclasses, and stores a RefreshListener for them to notify.
 */
package com.yw01.lovefree.ui.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class PtrLayoutBase extends PtrFrameLayout {

    public PtrLayoutBase(Context context) {
        super(context);
        // An instance built in code is never inflated, so onFinishInflate is called by hand; the
        // two XML constructors rely on inflation instead.
        onFinishInflate();
    }

    public PtrLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrLayoutBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);
    public abstract void onRefreshComplete();
    public abstract View headerView();
    protected RefreshListener listener = null;

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public interface RefreshListener {
        void onRefresh(PtrLayoutBase view);
    }
}
