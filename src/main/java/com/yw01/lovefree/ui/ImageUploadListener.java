package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.ui.customeview.ProgressWheel;
import com.yw01.lovefree.util.BulkImageUploader;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

/**
 * Shows bulk upload progress on the photo grid. Once every image has uploaded, it posts the text
 * together with activity.cloudKeys.
 */
class ImageUploadListener implements BulkImageUploader.UploadListener {
	final ActivityPostPhotoAndText2 activity;
	final String content;
	ImageUploadListener(ActivityPostPhotoAndText2 activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onImageUploadProgress(BulkImageUploader.ImageItem image, int progress, int total) {
		// Grid children are found by imageId relative to the first visible cell, and progress is
		// skipped when the grid or the child for that image is absent.
		View child = activity.photoGrid != null ? activity.photoGrid.getChildAt(image.imageId - activity.photoGrid.getFirstVisiblePosition()) : null;
		if (child != null) {
			ProgressWheel progressWheel = (ProgressWheel) child.findViewById(R.id.progressWheel);
			progressWheel.setVisibility(View.VISIBLE);
			// Progress is scaled to degrees for the wheel and to a percentage for the text,
			// truncated by integer division. For example, 30 of 120 gives 90 and "25%".
			progressWheel.setProgress((int) ((long) progress * 360 / total));
			progressWheel.setText((long) progress * 100 / total + "%");
			if (total == progress) {
				progressWheel.setVisibility(View.GONE);
				// When one image finishes, the wheel of the next grid cell is shown, as long as
				// that index is below the number of cloudKeys and that cell is shown.
				View next = activity.photoGrid.getChildAt(image.imageId + 1 - activity.photoGrid.getFirstVisiblePosition());
				if (image.imageId + 1 < activity.cloudKeys.size() && next != null) {
					next.findViewById(R.id.progressWheel).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onImageUploadSucceed(BulkImageUploader.ImageItem image) {
		LogUtils.info(activity.simpleClassName, "第" + image.imageId + "图片上传成功");
	}

	@Override
	public void onImageUploadFailed(BulkImageUploader.ImageItem image) {
		if (image.imageView != null) image.imageView.setImageResource(R.drawable.ic_launcher);
	}

	@Override
	public void onFinished(List<BulkImageUploader.ImageItem> failed) {
		// The publishing flag is cleared on either outcome. On failure the progress view is hidden
		// and the toolbar menu is shown again.
		activity.publishing = false;
		if (failed != null && failed.size() > 0) {
			activity.progressView.setVisibility(View.GONE);
			activity.toolbarRightMenu.setVisibility(View.VISIBLE);
			ToastManager.getInstance().showToast(activity, "图片上传失败……", android.widget.Toast.LENGTH_SHORT);
		} else {
			// The content is posted only when no image failed.
			HttpUtils.getHttpUtils().uploadDynamic(content, activity.cloudKeys,
				1, 1, activity);
		}
	}
}
