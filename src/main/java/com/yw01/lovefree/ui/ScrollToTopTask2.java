/*
 * Scrolls the given OverSrollView to its top-left corner (0, 0) when run; as a Runnable it can be
 * posted so the scroll happens after pending layout.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.ui.customeview.OverSrollView;

class ScrollToTopTask2 implements Runnable {
    final FragmentPersonDealDetail detailFragment;
    final OverSrollView scrollView;

    ScrollToTopTask2(FragmentPersonDealDetail detilFragment, OverSrollView scrollView) {
        detailFragment = detilFragment;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, 0);
    }

}
