/*
 * Creates a ButterKnife binder for FragmentAbout; bind passes target, finder and source to a new
 * FragmentAboutUnbinder.
 */
package com.yw01.lovefree.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentAbout_ViewBinder implements ViewBinder<FragmentAbout> {
    @Override public Unbinder bind(Finder finder, FragmentAbout target, Object source) {
        return new FragmentAboutUnbinder<>(target, finder, source);
    }
}
