/*
 * Positions the purse fragment's vertical line after the top container has been laid out, when the
 * real widths are known, by setting the line's left margin.
 */
package com.yw01.lovefree.ui;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class PurseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /* package */final FragmentPurse fragment;

    PurseLayoutListener(FragmentPurse fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16; on older versions the listener
        // stays attached and the margin is recomputed on each layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.llTopContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // width of each half beside the middle gap
        int extendSpace = (fragment.llTopContainer.getWidth()
                - (fragment.llTopContainer.getPaddingLeft() + fragment.llTopContainer.getPaddingRight())
                - fragment.rlMiddleGapContainer.getWidth()) / 2;
        int actualLineWidth = fragment.llVerticalLineContainer.getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.llVerticalLineContainer
                .getLayoutParams();
        // center the vertical line within the left half
        params.leftMargin = fragment.llTopContainer.getPaddingLeft() + extendSpace / 2 - actualLineWidth
                / 2;
        fragment.llVerticalLineContainer.setLayoutParams(params);
    }

}
