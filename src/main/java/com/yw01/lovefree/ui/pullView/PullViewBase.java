/*
 * Abstract pull-to-refresh frame that both list variants extend: subclasses supply the pulled
 * content, header and footer views, decide when refresh or loading may start, and receive
 * refresh-complete, load-complete and load-error reports from their owner.
 */
package com.yw01.lovefree.ui.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class PullViewBase extends PtrFrameLayout{
    public PullViewBase(Context context) {
        super(context);
    }

    public PullViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);
    public abstract boolean checkCanDoLoading(PtrFrameLayout frame, View content, View footer);
    public abstract void onRefreshComplete();
    public abstract void onLoadComplete(boolean loadEnabled, CharSequence text);
    public abstract void onLoadError(String err);
    public abstract View pullView();
    public abstract View headerView();
    public abstract View footerView();
}
