/*
 * Abstract PtrFrameLayout that stores an OnRefreshListener for subclasses. Subclasses must supply
 * a header view, decide when a pull may refresh, and end a refresh.
 */
package com.yw01.lovefree.ui.customeview.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class PtrLayoutBase extends PtrFrameLayout{

    protected OnRefreshListener refreshListener;

    public PtrLayoutBase(Context context) {
        super(context);
        // A view built in code is never inflated, so onFinishInflate is called here to run
        // PtrFrameLayout's setup of its child views.
        this.onFinishInflate();
    }

    public PtrLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrLayoutBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnRefreshListener {
        void onRefresh(PtrLayoutBase view);
    }

    public abstract View headerView();

    public abstract boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    public abstract void onRefreshComplete();

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }
}
