/*
 * Replacement for jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder (recyclerview-animators;
 * the served 1.x breaks on RecyclerView 28). A ViewHolder that runs its own add/remove animations when
 * SlideInRightAnimator drives it.
 */
package jp.wasabeef.recyclerview.animators.holder;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AnimateViewHolder extends RecyclerView.ViewHolder {

    public AnimateViewHolder(View itemView) {
        super(itemView);
    }

    public void preAnimateAddImpl() {
    }

    public void preAnimateRemoveImpl() {
    }

    public abstract void animateAddImpl(ViewPropertyAnimatorListener listener);

    public abstract void animateRemoveImpl(ViewPropertyAnimatorListener listener);
}
