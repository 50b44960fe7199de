package com.yw01.lovefree.ui.customeview;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.yw01.lovefree.model.SimpleAnimatorListener;

/**
 * Once the clear button has shrunk away it is made invisible, so the next text can grow it in
 * again.
 */
class CancelHideAnimatorListener extends SimpleAnimatorListener {
    final OneKeyDeleteEditView editView;

    CancelHideAnimatorListener(OneKeyDeleteEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        editView.cancelView.setVisibility(View.INVISIBLE);
        super.onAnimationEnd(animation);
    }
}
