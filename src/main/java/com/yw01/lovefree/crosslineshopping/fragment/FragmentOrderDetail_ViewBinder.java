/*
 * Builds an OrderDetailUnbinder from the finder, target fragment and source, and returns it as
 * ButterKnife's Unbinder.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentOrderDetail_ViewBinder implements ViewBinder<FragmentOrderDetail> {

    @Override public Unbinder bind(Finder finder, FragmentOrderDetail target, Object source) {
        return new OrderDetailUnbinder<>(target, finder, source);
    }
}
