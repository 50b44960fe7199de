/*
 * Handles taps on the post screen's photo grid by reading the tapped item back from the grid. The
 * placeholder item, marked by a choose time of Long.MAX_VALUE, opens an action sheet; any other
 * image calls PostPhotoPermissions.showAlbumChecked.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.AdapterView;

import com.yw01.lovefree.model.ChoosableImage;
import com.yw01.lovefree.wigdet.ActionSheet;

class ChooseImageItemClickListener implements AdapterView.OnItemClickListener {
    ChooseImageItemClickListener(ActivityPostPhotoAndText2 context){
        this.activity = context;
    }
    final ActivityPostPhotoAndText2 activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChoosableImage image = (ChoosableImage)this.activity.photoGrid.getItemAtPosition(position);
        // The placeholder item opens the picker for album or camera
        if (image.chooseTime == Long.MAX_VALUE) {
            // The sheet is stored on the activity before it is shown, and the activity is passed
            // in along with the two option labels.
            activity.actionSheet = new ActionSheet(activity.context, new String[]{ "从相册中选择" , "拍照"}, this.activity);
            activity.actionSheet.show();
        } else {

            PostPhotoPermissions.showAlbumChecked(activity);
        }
    }
}
