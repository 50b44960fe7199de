package com.yw01.lovefree.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings every in-app browser page uses.
 */
public class WebViewUtils {

    /**
     * JavaScript and DOM storage on, pages fitted to the screen; cacheMode is a
     * WebSettings.LOAD_* value, -1 (LOAD_DEFAULT) for the default.
     */
    public static void initWebView(WebView webView, int cacheMode) {
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(cacheMode);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);
    }
}
