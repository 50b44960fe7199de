/*
 * Forwards WebView load progress to the owning PowerWebView by posting a ProgressUpdateRunnable to
 * its handler, so the progress bar is changed on that handler's thread rather than inside the
 * callback.
 */
package com.yw01.lovefree.ui.customeview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient
{

	final PowerWebView webView;

	ProgressWebChromeClient(PowerWebView webView)
	{
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		super.onProgressChanged(view, newProgress);
		webView.handler.post(new ProgressUpdateRunnable(ProgressWebChromeClient.this, newProgress));
		super.onProgressChanged(view, newProgress);
	}
}
