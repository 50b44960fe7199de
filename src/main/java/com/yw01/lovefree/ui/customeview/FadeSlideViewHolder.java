/*
 * Item holder that animates its own removal and insertion in a RecyclerView. A removed item slides
 * left by 30% of its width while fading out. An added item starts 30% of its height higher and
 * transparent, then drops into place and fades in. Each animation takes 300 ms.
 */
package com.yw01.lovefree.ui.customeview;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class FadeSlideViewHolder extends AnimateViewHolder {
	
	public FadeSlideViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void animateRemoveImpl(ViewPropertyAnimatorListener listener) {
		ViewCompat.animate(itemView)
			.translationX(- itemView.getWidth() * 0.3f)
			.alpha(0)
			.setDuration(300)
			.setListener(listener)
			.start();		
	}

	@Override
	public void preAnimateAddImpl() {
		// Sets the starting state that animateAddImpl moves from; a 100 px tall item starts at -30
		// px.
		ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
		ViewCompat.setAlpha(itemView, 0);
	}

	@Override
	public void animateAddImpl(ViewPropertyAnimatorListener listener) {
		ViewCompat.animate(itemView)
			.translationY(0)
			.alpha(1)
			.setDuration(300)
			.setListener(listener)
			.start();
	}

}
