/*
 * Runs when a PullToRefreshRecyclerView animation ends. It zeroes scrollOffset and pullDistance,
 * moves contentView back to zero vertical translation, and clears animating so new pulls are
 * handled.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.yw01.lovefree.model.SimpleViewPropertyAnimatorListener;

/**
 * 下拉刷新动画监听器
 */
class RefreshAnimatorListener extends SimpleViewPropertyAnimatorListener{
	
	final PullToRefreshRecyclerView refreshView;
	
	RefreshAnimatorListener(PullToRefreshRecyclerView refreshView){
		this.refreshView = refreshView;
	}

    @Override
    public void onAnimationEnd(View v) {
        super.onAnimationEnd(v);
        refreshView.scrollOffset = 0;
        refreshView.pullDistance = 0;
        ViewHelper.setTranslationY(refreshView.contentView, 0);
        refreshView.animating = false;
    }

    @Override
    public void onAnimationStart(View view) {
        super.onAnimationStart(view);
    }

}
