/*
 * Closes the image pager's activity when the back view is clicked, reaching that activity through
 * the adapter it was given.
 */
package com.yw01.lovefree.ui;

import android.view.View;

class OnBackClickListener implements View.OnClickListener{
    OnBackClickListener(ActivityImagePage.ImagePagerAdapter pageHolder){
        this.pageHolder = pageHolder;
    }

    final ActivityImagePage.ImagePagerAdapter pageHolder;

    @Override
    public void onClick(View view) {
        this.pageHolder.activity.finish();
    }
}
