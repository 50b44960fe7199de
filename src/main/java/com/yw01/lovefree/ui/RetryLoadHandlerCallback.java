/*
 * When message 0 arrives, reloads the failed image's URL into its ImageView through the parent
 * grid adapter. Returning true marks every message as handled.
 */
package com.yw01.lovefree.ui;

import android.os.Handler;
import android.os.Message;

class RetryLoadHandlerCallback implements Handler.Callback {
	final ImageLoadFailListener listener;

	RetryLoadHandlerCallback(ImageLoadFailListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				listener.parentListener.loadImage(listener.imageUrl, listener.imageView);
				break;
		}
		return true;
	}
}
