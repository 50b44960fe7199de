/*
 * Hands browser downloads to whichever app handles an ACTION_VIEW of the download URL instead of
 * downloading in the app. Failures are sent to the crash reporter rather than thrown.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.yw01.lovefree.thirdparty.crash.CrashReporter;

class BrowserDownloadListener implements DownloadListener {

	final Browser browser;
	BrowserDownloadListener(Browser browser) {
		this.browser = browser;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
								long contentLength) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			browser.startActivity(intent);
		} catch (Exception e) {
			// This catches, for example, ActivityNotFoundException when no app can view the URI;
			// only the message text is reported.
			CrashReporter.postCatchedException(new Throwable("" + e.getMessage()));
		}
	}
}
