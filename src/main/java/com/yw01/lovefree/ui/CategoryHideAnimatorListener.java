/*
 * Finishes hiding the next-category panel. It resets the grid's translation and the container's
 * alpha, hides the container, then clears the animating flag so the next toggle starts from rest.
 */
package com.yw01.lovefree.ui;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.yw01.lovefree.model.SimpleViewPropertyAnimatorListener;

class CategoryHideAnimatorListener extends SimpleViewPropertyAnimatorListener {
    private final FragmentCategoryList list;

    CategoryHideAnimatorListener(FragmentCategoryList list) {
        this.list = list;
    }

    @Override
    public void onAnimationEnd(View view) {
        ViewCompat.setTranslationY(list.nextCategoryGrid, 0);
        ViewCompat.setAlpha(list.nextCategoryContainer, 1f);
        list.nextCategoryContainer.setVisibility(View.GONE);
        list.animating = false;
    }
}
