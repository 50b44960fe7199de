package com.yw01.lovefree.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The HaiTao pages talk to the app through ppsh://haitao URLs; those are handled by the fragment,
 * every other URL loads in the WebView.
 */
class HtWebViewClient extends WebViewClient {
    final FragmentHtIndex fragment;

    HtWebViewClient(FragmentHtIndex fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (fragment.handleProtocolUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
