/*
 * Same load-more contract as the LinearLayout variant, but built on ScrollView so the wrapper
 * scrolls its content and footer together.
 */
package com.yw01.lovefree.ui.pullView;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public abstract class LoadMoreViewBaseCompat extends ScrollView {
    public LoadMoreViewBaseCompat(Context context) {
        super(context);
    }

    public abstract View loadMoreView();
    public abstract void addFooterView(View v);
    public abstract void removeFooterView(View v);
}
