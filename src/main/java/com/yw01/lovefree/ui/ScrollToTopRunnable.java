/*
 * Runnable that scrolls the given seller page scroll view back to its top.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.ui.customeview.OverSrollView;

// 卖家个人主页页面滚动到最顶部 ScrollTop

class ScrollToTopRunnable implements Runnable {
    final FragmentSellerAccountDetail2 detail;
    final OverSrollView view;

    ScrollToTopRunnable(FragmentSellerAccountDetail2 detail, OverSrollView view) {
        this.detail = detail;
        this.view = view;
    }

    @Override
    public void run() {
        // Both axes go to 0, so any horizontal offset is reset as well.
        view.scrollTo(0, 0);
    }
}
