package com.yw01.lovefree.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.yw01.lovefree.thirdparty.crash.CrashReporter;

/**
 * Hands downloads from the web page to another app through ACTION_VIEW on the URL. If no app can
 * open it, the exception is reported to CrashReporter rather than thrown.
 */
class DownloadHandler implements DownloadListener {
    final ActivityBrowser browser;

    DownloadHandler(ActivityBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browser.startActivity(intent);
        } catch (Exception e) {
            CrashReporter.postCatchedException(new Throwable("" + e.getMessage()));
        }
    }
}
