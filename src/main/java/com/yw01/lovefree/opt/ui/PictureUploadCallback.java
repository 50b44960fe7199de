/*
 * Works on ComplaintsReportActivity's state: the slot wheels pic1Progress to pic3Progress,
 * pendingPictures, request and requestClient, and on failure its loading dialog and submit button.
 */
package com.yw01.lovefree.opt.ui;

import android.view.View;
import android.widget.Toast;

import com.yw01.lovefree.ui.customeview.ProgressWheel;
import com.yw01.lovefree.util.ImageUploader;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

/**
 * Shows each picture's upload on the wheel of its slot. When all pictures are up, the complaint
 * is sent with their cloud keys, comma separated; otherwise submit is offered again.
 */
class PictureUploadCallback implements ImageUploader.UploadListener {
    final ComplaintsReportActivity activity;

    PictureUploadCallback(ComplaintsReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Maps an item's slot index to its wheel, with 0, 1 and 2 going to the first, second and third
     * picture; any other index gives null, and every caller skips null.
     */
    private ProgressWheel wheelOf(ImageUploader.UploadItem item) {
        switch (item.index) {
            case 0:
                return activity.pic1Progress;
            case 1:
                return activity.pic2Progress;
            case 2:
                return activity.pic3Progress;
            default:
                return null;
        }
    }

    @Override
    public void onImageUploadProgress(ImageUploader.UploadItem item, int progress, int total) {
        ProgressWheel wheel = wheelOf(item);
        // Without this guard, a total of zero would divide by zero below, so such reports are
        // dropped.
        if (wheel == null || total <= 0) {
            return;
        }
        // The wheel stays up while bytes remain and hides once progress reaches total.
        wheel.setVisibility(progress < total ? View.VISIBLE : View.GONE);
        // Example: progress 512 of total 2048 gives a 90 degree sweep and the text 25%, because
        // the integer maths truncates.
        wheel.setProgress(progress * 360 / total);
        wheel.setText(progress * 100 / total + "%");
    }

    @Override
    public void onImageUploadSucceed(ImageUploader.UploadItem item) {
        ProgressWheel wheel = wheelOf(item);
        if (wheel != null) {
            wheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageUploadFailed(ImageUploader.UploadItem item) {
        ProgressWheel wheel = wheelOf(item);
        if (wheel != null) {
            wheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinished(List<ImageUploader.UploadItem> failedItems) {
        if (failedItems == null || failedItems.isEmpty()) {
            StringBuilder keys = new StringBuilder();
            // The keys keep the order of pendingPictures, so keys k1 and k2 give "k1,k2".
            for (ImageUploader.UploadItem item : activity.pendingPictures) {
                if (keys.length() > 0) {
                    keys.append(",");
                }
                keys.append(item.cloudKey);
            }
            activity.request.setComplaintImage(keys.toString());
            activity.requestClient.POST("v1.0/userComplaints/subUserComplaints", activity.request);
        } else {
            // No request is sent; closing the dialog and making submit clickable again lets the
            // user retry.
            activity.dissmissLoadingDialog();
            activity.submitButton.setClickable(true);
            ToastManager.getInstance().showToast(activity, "图片上传失败, 请重试", Toast.LENGTH_SHORT);
        }
        // The next submit queues the slots afresh.
        activity.pendingPictures.clear();
    }
}
