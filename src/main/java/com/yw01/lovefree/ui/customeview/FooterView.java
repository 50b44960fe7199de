/*
 * Declares what PullToRefreshRecyclerView needs from a footer row: a text, a progress indicator,
 * visibility and padding. Each constructor calls initView right after super(), so a subclass
 * builds its views there.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Load-more footer row of PullToRefreshRecyclerView. Subclasses build their views in initView,
 * which runs from the constructor.
 */
public abstract class FooterView extends LinearLayout {

    public FooterView(Context context) {
        super(context);
        // initView runs before the subclass's own field initializers are applied, so a value
        // assigned in a field declaration is not set yet inside initView.
        initView();
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected abstract void initView();

    /**
     * Takes two values, start and top, unlike View's four-argument setPadding.
     */
    public abstract void setPadding(int startP, int topP);

    public abstract void setLoadingText(String text);

    public abstract void setLoadingText(int res);

    public abstract void setFooterVisibility(int visbility);

    public abstract void setProgressBarVisibility(int visbility);
}
