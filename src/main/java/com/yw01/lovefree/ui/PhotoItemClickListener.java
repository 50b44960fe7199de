package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.AdapterView;

import com.yw01.lovefree.model.ChoosableImage;
import com.yw01.lovefree.wigdet.ActionSheetDialog;

/**
 * Handles taps on the photo grid. The add-photo placeholder opens the camera/album sheet; a
 * photo already chosen opens the album, where it can be unselected.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityPostPhotoAndText activity;

    PhotoItemClickListener(ActivityPostPhotoAndText activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChoosableImage image = (ChoosableImage) activity.photoGrid.getItemAtPosition(position);
        if (image.chooseTime == Long.MAX_VALUE) {
            // Sheet positions follow onPositionClick: 0 is the camera, 1 the album.
            activity.actionPopup = new ActionSheetDialog(activity, new String[]{"拍照", "从相册中选择"}, activity);
            activity.actionPopup.show();
        } else {
            PhotoSourceHelper.showAlbumWithCheck(activity);
        }
    }
}
