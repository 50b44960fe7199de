/*
 * Action-sheet handler for the avatar. Position 0 opens ActivityShowImages with the head image URL
 * under "imageUrls", but only when that URL is non-empty; the sheet is dismissed for every
 * position.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.wigdet.ActionSheet;

class ShowImagesPositionListener implements ActionSheet.PositionClickListener{
    final FragmentMyAccountInfo2 fragment;
    ShowImagesPositionListener(FragmentMyAccountInfo2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionClick(int position, ActionSheet sheet) {
        switch (position) {
            case 0:
                if (!TextUtils.isEmpty(fragment.headImageUrl)) {
                    Intent intent = new Intent(fragment.activity, ActivityShowImages.class);
                    intent.putExtra("imageUrls", fragment.headImageUrl);
                    // Started through the fragment's activity with the SHOW_IMAGES id rather than
                    // a plain startActivity.
                    fragment.activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
                }
                break;
        }
        sheet.dismiss();
    }
}
