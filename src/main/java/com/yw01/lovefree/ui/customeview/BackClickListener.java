package com.yw01.lovefree.ui.customeview;

import android.view.View;

/**
 * The toolbar's back button reports to the navigation listener, when one is set.
 */
class BackClickListener implements View.OnClickListener {
    final HTToolbar toolbar;

    BackClickListener(HTToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        if (toolbar.navigationListener != null) {
            toolbar.navigationListener.onNavigationClick(v);
        }
    }
}
