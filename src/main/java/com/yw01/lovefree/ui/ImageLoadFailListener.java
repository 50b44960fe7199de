package com.yw01.lovefree.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yw01.lovefree.R;
import com.yw01.lovefree.util.LogUtils;

/**
 * On a failed image load, shows the launcher icon in its place. For out-of-memory failures it
 * schedules a reload through the activity's handler after 500 ms.
 */
class ImageLoadFailListener extends SimpleImageLoadingListener {

	final ActivityPostPhotoAndText2.PhotoGridAdapter parentListener;
	final ImageView imageView;
	final String imageUrl;
	ImageLoadFailListener(ActivityPostPhotoAndText2.PhotoGridAdapter parentListener, ImageView imageView, String imageUrl){
		this.parentListener = parentListener;
		this.imageView = imageView;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
		imageView.setImageResource(R.drawable.ic_launcher);
		super.onLoadingFailed(imageUri, view, reason);
		LogUtils.info(parentListener.activity.simpleClassName, "图片加载失败： " + imageUrl + "  " + imageUrl);
		if (reason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
			// retry the load a little later
			// Each retry goes through a handler tied to this listener, so it reloads this
			// listener's image. The activity keeps the first such handler.
			Handler retryHandler = new Handler(new RetryLoadHandlerCallback(this));
			if (parentListener.activity.handler == null) {
				parentListener.activity.handler = retryHandler;
			}
			retryHandler.sendEmptyMessageDelayed(0, 500L);
		}
	}
}
