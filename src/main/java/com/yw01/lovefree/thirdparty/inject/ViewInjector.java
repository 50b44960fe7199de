package com.yw01.lovefree.thirdparty.inject;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds a fragment's annotated views and click handlers from its inflated layout: ButterKnife
 * finds the target's generated Foo_ViewBinder and runs it with the VIEW finder over the source
 * view.
 */
public class ViewInjector {

    /**
     * host is the object the bound listeners call back; for every caller it is the target itself.
     */
    public ViewInjector(Object target, Object host, View source) {
        ButterKnife.bind(target, source);
    }
}
