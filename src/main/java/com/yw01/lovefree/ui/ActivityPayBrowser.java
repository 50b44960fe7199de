/*
 * Shows a web payment page in a PowerWebView and reports its outcome through EventBus as a
 * PayResultEvent. onCreate configures the view from intent extras, then loads "default_url", or,
 * for to_type "open_boc_pay_page", the "request_url" from the "extra_data" bundle. handlePayUrl
 * turns a pay-protocol URL into a success or failure event and closes the page. Leaving by back or
 * navigation posts a PAY_BACK event for the BOC type.
 */
package com.yw01.lovefree.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.model.eventbus.PayResultEvent;
import com.yw01.lovefree.ui.customeview.FlowLayout;
import com.yw01.lovefree.ui.customeview.PowerWebView;
import com.yw01.lovefree.util.NetworkUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;

/*
 * 此Activity用来展示web支付类型
 */
public class ActivityPayBrowser extends ActivityBaseCompat {

    public PowerWebView webView;
    private String toType;
    /**
     * True only when the page came from the BOC bundle branch; it stops back presses from walking
     * the web history.
     */
    private boolean bocPayOpened;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        webView = new PowerWebView(this);
        webView.setLayoutParams(new FlowLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.MATCH_PARENT));
        setContentView(webView);

        configureWebView();
        toType = getIntent().getStringExtra("to_type");
        String defTitle = getIntent().getStringExtra("default_title");
        if (!TextUtils.isEmpty(defTitle)) {
            setTitle(defTitle);
        }
        // The download listener is attached unless the caller passes "download_enabled" as false.
        if (getIntent().getBooleanExtra("download_enabled", true))
            webView.setDownloadListener(new PayDownloadListener(this));
        webView.setWebViewClient(new PayWebViewClient(this));

        if (getIntent().getBooleanExtra("show_menu", false)) {
            if (!TextUtils.isEmpty(toType))
                switch (toType) {
                }
        }
        String defUrl = getIntent().getStringExtra("default_url");
        // A non-empty "default_url" wins; the "extra_data" bundle is read only when it is missing,
        // and only if "to_type" is also set.
        if (!TextUtils.isEmpty(defUrl)) {
            webView.loadUrl(defUrl);
        } else {
            Bundle bundle = getIntent().getBundleExtra("extra_data");
            if (bundle != null && !TextUtils.isEmpty(toType))
                switch (toType) {
                    case "open_boc_pay_page":
                        bocPayOpened = true;
                        defUrl = (String) bundle.get("request_url");
                        webView.loadUrl(defUrl);
                        break;
                }
        }

    }

    /**
     * Returns true when the URL used the "pay" protocol and was handled here, false to leave it to
     * the caller. For ".../result/true" it posts PAY_SUCCESS; for ".../result/false" or a trailing
     * "result/" it posts PAY_FAIL.
     */
    final boolean handlePayUrl(String url) {
        if (StringUtils.isPPSHProtocol(url, "pay")) {
            if (url.lastIndexOf("result/") != -1) {
                // Takes the text after the last "result/", so only the final segment counts.
                String result = url.substring(url.lastIndexOf("result/") + "result/".length());
                if (!TextUtils.isEmpty(result) && result.equals("true"))
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.BOC_PAY, PayResultEvent.PayStatus.PAY_SUCCESS));
                else
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.BOC_PAY, PayResultEvent.PayStatus.PAY_FAIL));
            }
            // Any matching pay URL closes the page, even one without a "result/" part, which posts
            // no event.
            finish();
            return true;
        }
        return false;
    }

    private void configureWebView() {
        String appCacheDir = StorageUtils.getTempCacheDir() + "/webViewCache";
        WebSettings settings = webView.getSettings();
        // Callers may pass "cache_mode"; without it WebSettings.LOAD_DEFAULT is used.
        int cacheMode = getIntent().getIntExtra("cache_mode", WebSettings.LOAD_DEFAULT);
        settings.setCacheMode(cacheMode);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The database and app cache share one directory under the temp cache dir.
        settings.setDatabasePath(appCacheDir);
        settings.setAppCachePath(appCacheDir);
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            settings.setBlockNetworkLoads(false);
        }
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // Images load automatically only on API 19 and later; below that automatic loading is
        // turned off.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        webView.requestFocus();
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        CookieManager.getInstance().setAcceptCookie(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    final boolean shouldUpdateTitle() {
        // Defaults to true when the caller does not send "need_update_title".
        return getIntent().getBooleanExtra("need_update_title", true);
    }

    @Override
    protected void onMenuItemSelected(MenuItem item) {
        if (!TextUtils.isEmpty(toType))
            switch (toType) {
            }
    }

    @Override
    public void onDestroy() {
        // The web view is stopped and destroyed before the base class is torn down, then the field
        // is nulled so later null checks, as in onBackPressed, skip it.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
        webView = null;
    }

    @Override
    public void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Web history is used only with a view, earlier pages and no BOC page. Offline, the page
        // closes with a back event instead of going back; e.g. a BOC page closes on the first
        // press.
        if (webView != null && webView.canGoBack() && !bocPayOpened) {
            if (!NetworkUtils.isNetworkAvaliable()) {
                postPayBackEvent();
                finish();
            } else {
                webView.goBack();
            }
        } else {
            postPayBackEvent();
            finish();
        }
    }

    private void postPayBackEvent() {
        // Only the "open_boc_pay_page" type posts PAY_BACK; any other or empty type closes without
        // an event.
        if (!TextUtils.isEmpty(toType)) {
            switch (toType) {
                case "open_boc_pay_page":
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.BOC_PAY, PayResultEvent.PayStatus.PAY_BACK));
                    break;
            }
        }
    }
}
