/*
 * Drives the floating label of a FloatLabeledEditText through a show or hide animation. The label
 * is made visible when the animation starts so the fade can be seen. At the end it stays visible
 * at full alpha, or becomes invisible at zero alpha, according to visible.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.animation.AnimatorProxy;

class FloatLabelAnimatorListener extends AnimatorListenerAdapter{
	
	final FloatLabeledEditText labeledText;
	final boolean visible;
	
	FloatLabelAnimatorListener(FloatLabeledEditText labeledText, boolean visible){
		this.labeledText = labeledText;
		this.visible = visible;
	}

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        labeledText.floatingLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        labeledText.floatingLabel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // AnimatorProxy sets alpha through the animation library, fixing the final value to match
        // the visibility.
        AnimatorProxy.wrap(labeledText.floatingLabel).setAlpha(visible ? 1f : 0f);
    }

}
