/*
 * Builds an OrderStatusUnbinder from the finder, target fragment and source, and returns it as
 * ButterKnife's Unbinder.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentOrderStatus_ViewBinder implements ViewBinder<FragmentOrderStatus> {

    @Override public Unbinder bind(Finder finder, FragmentOrderStatus target, Object source) {
        return new OrderStatusUnbinder<>(target, finder, source);
    }
}
