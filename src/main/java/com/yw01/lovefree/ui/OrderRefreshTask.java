/*
 * Runnable that refreshes the order fragment through captureViewState.
 */
package com.yw01.lovefree.ui;

class OrderRefreshTask implements Runnable {

    final FragmentMyOrder order;

    OrderRefreshTask(FragmentMyOrder order) {
        this.order = order;
    }

    @Override
    public void run() {
        order.captureViewState();
    }
}
