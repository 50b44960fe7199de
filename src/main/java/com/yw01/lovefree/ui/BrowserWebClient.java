/*
 * Sets the Browser toolbar's middle title to each finished page's title, but only when the Browser
 * says titles should update. Page start adds nothing beyond the default behaviour.
 */
package com.yw01.lovefree.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebClient extends WebViewClient {
	final Browser browser;

	BrowserWebClient(Browser activity) {
		this.browser = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (browser.shouldUpdateTitle()) {
			browser.setToolbarMiddleTitle(view.getTitle());
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap) {
		super.onPageStarted(view, url, bitmap);
	}
}
