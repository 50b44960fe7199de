/*
 * Applies one WebView load-progress value to the progress bar of the PowerWebView behind a
 * ProgressWebChromeClient. A value of 100 hides the bar, and any other value shows it and sets the
 * value; instances are posted to that view's handler.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.View;

class ProgressUpdateRunnable implements Runnable
{
	final int progress;
	final ProgressWebChromeClient chromeClient;

	ProgressUpdateRunnable(ProgressWebChromeClient chromeClient, int progress)
	{
		this.chromeClient = chromeClient;
		this.progress = progress;
	}

	@Override
	public void run()
	{
		if (100 == progress)
		{
			chromeClient.webView.progressBar.setVisibility(View.GONE);
		}
		else
		{
			if (chromeClient.webView.progressBar.getVisibility() != View.VISIBLE)
			{
				chromeClient.webView.progressBar.setVisibility(View.VISIBLE);
			}
			chromeClient.webView.progressBar.setProgress(progress);
		}
	}
}
