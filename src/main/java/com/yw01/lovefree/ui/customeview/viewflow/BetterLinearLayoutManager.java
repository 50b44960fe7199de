package com.yw01.lovefree.ui.customeview.viewflow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager without predictive item animations, so lists whose data is replaced while
 * they animate lay out from the current data only.
 */
public class BetterLinearLayoutManager extends LinearLayoutManager {

    public BetterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
