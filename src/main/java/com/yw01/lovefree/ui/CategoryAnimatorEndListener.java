/*
 * Clears the category list's animating flag when an animation ends, so outside touches can close
 * the category panel again.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.model.SimpleViewPropertyAnimatorListener;

class CategoryAnimatorEndListener extends SimpleViewPropertyAnimatorListener {
    private final FragmentCategoryList list;

    CategoryAnimatorEndListener(FragmentCategoryList list) {
        this.list = list;
    }

    @Override
    public void onAnimationEnd(View view) {
        list.animating = false;
    }
}
