package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.ui.customeview.ProgressWheel;
import com.yw01.lovefree.util.ImageUploader2;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

/**
 * Shows the upload progress on the photo grid. Once every image has uploaded, it publishes the
 * text together with activity.cloudKeys; otherwise the publish menu comes back.
 */
class PublishCallback implements ImageUploader2.UploadListener {
    final ActivityPostPhotoAndText activity;
    final String dynamicText;

    PublishCallback(ActivityPostPhotoAndText activity, String dynamicText) {
        this.activity = activity;
        this.dynamicText = dynamicText;
    }

    @Override
    public void onImageUploadProgress(ImageUploader2.UploadItem item, int progress, int total) {
        // Grid children are indexed by the item's position; the wheel is skipped when that cell
        // is not shown.
        if (total <= 0 || activity.photoGrid == null || activity.photoGrid.getChildAt(item.position) == null) {
            return;
        }
        ProgressWheel progressWheel = (ProgressWheel) activity.photoGrid.getChildAt(item.position).findViewById(R.id.progressWheel);
        progressWheel.setVisibility(progress < total ? View.VISIBLE : View.GONE);
        progressWheel.setProgress(progress * 360 / total);
        progressWheel.setText(progress * 100 / total + "%");
    }

    @Override
    public void onImageUploadSucceed(ImageUploader2.UploadItem item) {
    }

    @Override
    public void onImageUploadFailed(ImageUploader2.UploadItem item) {
        if (item.imageView != null) {
            item.imageView.setImageResource(R.drawable.ic_launcher);
        }
    }

    @Override
    public void onFinished(List<ImageUploader2.UploadItem> failedItems) {
        if (failedItems != null && failedItems.size() > 0) {
            activity.publishing = false;
            activity.progressView.setVisibility(View.GONE);
            activity.rightMenuView.setVisibility(View.VISIBLE);
            ToastManager.getInstance().showToast(activity, "图片上传失败……");
        } else {
            // Request code 1 is the publish with images; its reply closes the screen.
            HttpUtils.getHttpUtils().uploadDynamic(dynamicText, activity.cloudKeys, 1, 1, activity);
        }
    }
}
