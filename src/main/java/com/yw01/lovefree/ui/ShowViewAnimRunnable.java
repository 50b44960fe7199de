/*
 * Reveals the fragment's view container and runs the after-loading animation on it with 0.9f and
 * 500 passed through; visibility is set first so the animation can be seen.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.util.ViewAnimations;

class ShowViewAnimRunnable implements Runnable{
    final FragmentMyAccountInfo2 fragment;
    ShowViewAnimRunnable(FragmentMyAccountInfo2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewContainer.setVisibility(View.VISIBLE);
        ViewAnimations.afterLoadingAnim(fragment.viewContainer, 0.9f, 500);
    }
}
