package com.yw01.lovefree.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The payment page reports its result through a ppsh pay URL, which the activity handles; every
 * other URL loads in the WebView. After each page load the title follows the page title, while
 * the intent allows it.
 */
class PayWebViewClient extends WebViewClient {
    final ActivityPayBrowser browser;

    PayWebViewClient(ActivityPayBrowser browser) {
        this.browser = browser;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (browser.handlePayUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (browser.shouldUpdateTitle() && view.getTitle() != null) {
            browser.setTitle(view.getTitle());
        }
    }
}
