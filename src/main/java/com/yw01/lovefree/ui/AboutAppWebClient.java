/*
 * Shows a loading indicator while each page loads in the about-app web view, and keeps every
 * tapped link inside the same WebView.
 */
package com.yw01.lovefree.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutAppWebClient extends WebViewClient {

	final FragmentAboutApp app;
	AboutAppWebClient(FragmentAboutApp app) {
		this.app = app;
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
		super.onPageStarted(webView, url, bitmap);
		app.showLoading();
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		app.hideLoading();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells WebView that the host has handled the URL, which it did by loading
		// it above.
		return true;
	}
}
