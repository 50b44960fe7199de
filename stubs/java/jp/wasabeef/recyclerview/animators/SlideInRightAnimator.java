/*
 * Replacement for jp.wasabeef.recyclerview.animators.SlideInRightAnimator (recyclerview-animators; the
 * served 1.x breaks on RecyclerView 28). Added items slide in from the right edge and removed items slide
 * out to it; a holder that is an AnimateViewHolder runs its own add/remove animation instead. Moves and
 * changes are left to DefaultItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class SlideInRightAnimator extends DefaultItemAnimator {

    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    public SlideInRightAnimator() {
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateRemoveImpl();
        }
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateAddImpl();
        } else {
            holder.itemView.setTranslationX(edgeOf(holder.itemView));
        }
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        List<RecyclerView.ViewHolder> removals = new ArrayList<>(pendingRemovals);
        List<RecyclerView.ViewHolder> additions = new ArrayList<>(pendingAdditions);
        pendingRemovals.clear();
        pendingAdditions.clear();
        for (RecyclerView.ViewHolder holder : removals) {
            running.add(holder);
            Finisher finisher = new Finisher(holder, false);
            if (holder instanceof AnimateViewHolder) {
                ((AnimateViewHolder) holder).animateRemoveImpl(finisher);
            } else {
                ViewCompat.animate(holder.itemView).translationX(edgeOf(holder.itemView))
                        .setDuration(getRemoveDuration()).setListener(finisher).start();
            }
        }
        // Additions start at once, alongside the removals and with no delay. The library's
        // BaseItemAnimator holds them back until removals, moves and changes end, and staggers
        // each holder's start by its position.
        for (RecyclerView.ViewHolder holder : additions) {
            running.add(holder);
            Finisher finisher = new Finisher(holder, true);
            if (holder instanceof AnimateViewHolder) {
                ((AnimateViewHolder) holder).animateAddImpl(finisher);
            } else {
                ViewCompat.animate(holder.itemView).translationX(0)
                        .setDuration(getAddDuration()).setListener(finisher).start();
            }
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView).cancel();
        if (pendingRemovals.remove(holder)) {
            reset(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            reset(holder.itemView);
            dispatchAddFinished(holder);
        }
        super.endAnimation(holder);
        finishedIfIdle();
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return super.isRunning() || !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !running.isEmpty();
    }

    private static float edgeOf(View itemView) {
        View root = itemView.getRootView();
        // When the root view has no width yet, this falls back to the item's own width, while the
        // library uses the root view's width alone.
        return root != null && root.getWidth() > 0 ? root.getWidth() : itemView.getWidth();
    }

    private static void reset(View view) {
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setAlpha(1);
    }

    private void finishedIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /** Ends one holder's add or remove; the holder's own animation ends through this listener too. */
    private final class Finisher implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;
        private final boolean add;
        private boolean done;

        Finisher(RecyclerView.ViewHolder holder, boolean add) {
            this.holder = holder;
            this.add = add;
        }

        @Override
        public void onAnimationStart(View view) {
            if (add) {
                dispatchAddStarting(holder);
            } else {
                dispatchRemoveStarting(holder);
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            if (done) {
                return;
            }
            done = true;
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
            animator.setListener(null);
            reset(view);
            running.remove(holder);
            if (add) {
                dispatchAddFinished(holder);
            } else {
                dispatchRemoveFinished(holder);
            }
            finishedIfIdle();
        }

        @Override
        public void onAnimationCancel(View view) {
            onAnimationEnd(view);
        }
    }
}
