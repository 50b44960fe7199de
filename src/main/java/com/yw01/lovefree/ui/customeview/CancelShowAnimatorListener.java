/*
 * Ends the clear button's grow-in on OneKeyDeleteEditView, reaching into its cancelView field
 * directly.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.yw01.lovefree.model.SimpleAnimatorListener;

/**
 * Once the clear button has grown in it stays visible and tappable.
 */
class CancelShowAnimatorListener extends SimpleAnimatorListener {
    final OneKeyDeleteEditView editView;

    CancelShowAnimatorListener(OneKeyDeleteEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Both visibility and enabled state are set, mirroring the hide listener, which only makes
        // the button invisible.
        editView.cancelView.setVisibility(View.VISIBLE);
        editView.cancelView.setEnabled(true);
        super.onAnimationEnd(animation);
    }
}
