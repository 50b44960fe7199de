/*
 * Runnable that scrolls the given scroll view back to its origin.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.ui.customeview.OverSrollView;

class ScrollToTopTask implements Runnable {

    final FragmentOrderDetail detail;
    final OverSrollView scrollView;

    ScrollToTopTask(FragmentOrderDetail detail, OverSrollView scrollView) {
        this.detail = detail;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // Both coordinates are 0, so the view returns to its top-left position.
        this.scrollView.scrollTo(0, 0);
    }
}
