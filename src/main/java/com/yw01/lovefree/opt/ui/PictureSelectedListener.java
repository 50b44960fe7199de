package com.yw01.lovefree.opt.ui;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.ui.ActivityImageLibraryBrowser;
import com.yw01.lovefree.util.ImageUploader;

/**
 * A picture picked for slot index is shown in that slot's view and kept for upload when the
 * complaint is submitted. A cancelled pick (null) leaves the slot as it was.
 */
class PictureSelectedListener implements ActivityImageLibraryBrowser.OnPictureSelectedListener {
    final ComplaintsReportActivity activity;
    final ImageView imageView;
    final int index;

    PictureSelectedListener(ComplaintsReportActivity activity, ImageView imageView, int index) {
        this.activity = activity;
        this.imageView = imageView;
        this.index = index;
    }

    @Override
    public void onPictureSelected(ActivityImageLibraryBrowser.LibraryImage image) {
        if (image == null || !image.isValidateImage()) {
            return;
        }
        ImageLoader.getInstance().displayImage(image.uri, imageView);
        activity.pictureFiles[index] = new ImageUploader.UploadItem(index, "complaintImage", null, ImageUploader.TYPE_FILE, true, image.getImgPath());
    }
}
