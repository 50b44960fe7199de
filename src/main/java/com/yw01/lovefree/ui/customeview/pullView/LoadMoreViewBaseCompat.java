/*
 * ScrollView-based counterpart of LoadMoreViewBase, and the base of LoadMoreRecyclerView: expose
 * content, add or remove footers.
 */
package com.yw01.lovefree.ui.customeview.pullView;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public abstract class LoadMoreViewBaseCompat extends ScrollView {

    public LoadMoreViewBaseCompat(Context context) {
        super(context);
    }

    public abstract  View loadMoreView();

    public abstract  void addFooterView(View v);

    public abstract void removeFooterView(View v);
}
