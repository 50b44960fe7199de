/*
 * Finishes a bounce on a BounceRecyclerView: when the animation ends it moves the list back to
 * zero vertical translation and clears offsetY, needReset and isAnimating, so the next bounce
 * starts from rest.
 */
package com.yw01.lovefree.ui.customeview;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.yw01.lovefree.model.SimpleViewPropertyAnimatorListener;

/**
 * 回弹动画结束效果
 */
class BounceAnimatorListener extends SimpleViewPropertyAnimatorListener
{
	
	final BounceRecyclerView bounceView;
	
	BounceAnimatorListener(BounceRecyclerView bounceView){
		this.bounceView = bounceView;
	}
	
    @Override
    public void onAnimationEnd(View view)
    {
        ViewCompat.setTranslationY(bounceView.recyclerView, 0);
        bounceView.offsetY = 0;
        bounceView.needReset = false;
        bounceView.isAnimating = false;
    }

}
