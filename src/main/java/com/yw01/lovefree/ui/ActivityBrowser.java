package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.model.ShareContent;
import com.yw01.lovefree.model.haitao.HtOrderGoods;
import com.yw01.lovefree.ui.customeview.FlowLayout;
import com.yw01.lovefree.ui.customeview.PowerWebView;
import com.yw01.lovefree.util.JsonUtils;
import com.yw01.lovefree.util.ShareManager;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivityBrowser extends ActivityBaseCompat {

    /**
     * Set to null in onDestroy after it is destroyed, which is why onBackPressed and
     * handleHaitaoUrl check it.
     */
    public PowerWebView webView;
    /**
     * Holds the to_type extra. Only "from_fragment_main_top" turns on the share menu and the share
     * action.
     */
    private String toType;
    private RelativeLayout rootLayout;

    /**
     * Keyed by goods id; a product page gets goodCount appended only when this holds that good
     * with a positive quantity. Filled from the HaiTao cart ("haitao_shopping_cart") before each lookup.
     */
    private Map<String, HtOrderGoods> goodsCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        webView = new PowerWebView(this);
        webView.setLayoutParams(new FlowLayout.LayoutParams(-1, -1));
        rootLayout.addView(webView);
        this.setContentView(rootLayout);
        WebViewUtils.initWebView(webView, getIntent().getIntExtra("cache_mode", -1));

        toType = getIntent().getStringExtra("to_type");
        String defaultTitle = getIntent().getStringExtra("default_title");
        if (!TextUtils.isEmpty(defaultTitle)) {
            setTitle(defaultTitle);
        }
        // Downloads are handled unless the caller passes download_enabled=false.
        if (getIntent().getBooleanExtra("download_enabled", true)) {
            webView.setDownloadListener(new DownloadHandler(this));
        }
        webView.setWebViewClient(new BrowserWebViewClient(this));

        // The menu is inflated only when show_menu is true and to_type names a known source. Other
        // sources get no menu.
        if (getIntent().getBooleanExtra("show_menu", false) && !TextUtils.isEmpty(toType)) {
            switch (toType) {
                case "from_fragment_main_top":
                    inflateMenu(R.menu.menu_fragment_person_account_detail);
                    break;
                default:
                    break;
            }
        }
        String defaultUrl = getIntent().getStringExtra("default_url");
        if (!TextUtils.isEmpty(defaultUrl)) {
            this.webView.loadUrl(defaultUrl);
        }
    }

    /**
     * 处理来自于跨境购的Url地址
     *
     * @param url
     * @return
     */
    final boolean handleHaitaoUrl(String url) {
        String[] args = null;
        boolean handle = false;
        if (StringUtils.isPPSHProtocol(url, "HAITAO://")) {

            String action = "";
            String param = "";
            if (url.contains("?")) {
                action = url.substring(url.indexOf("HAITAO://") + "HAITAO://".length(), url.indexOf("?"));
                param = url.substring(url.indexOf("?") + 1);
            } else {
                action = url.substring(url.indexOf("HAITAO://") + "HAITAO://".length());
            }

            if (!TextUtils.isEmpty(param)) {
                // Parameters are split on "&&", not "&", and only the first one is used below.
                args = param.split("&&");
            }
            switch (action) {
                case "toGoodDetail":               //商品详情
                    if (args != null && args.length > 0) {
                        // Everything after the requestParams== marker in the first argument is
                        // parsed as JSON.
                        String str = args[0].substring(args[0].indexOf("requestParams==") + "requestParams==".length());
                        JSONObject json = (JSONObject) JsonUtils.json2Object(str);
                        // JSON that can't be parsed still counts as handled, and nothing is
                        // loaded.
                        if (json == null) {
                            return true;
                        }
                        String productUrl = json.getString("url");       //商品
                        String goodsId = json.getString("goodId");
                        Integer choosedCount = json.getInteger("goodCount");
                        if (!TextUtils.isEmpty(goodsId)) {
                            // goodId becomes the first query parameter. For example, url
                            // .../detail.html with goodId 42 becomes .../detail.html?goodId=42.
                            productUrl = productUrl + "?goodId=" + goodsId;
                        }
                        // The cart is keyed by Long ids while goodId arrives as a string, so
                        // goodsCache is rebuilt on each call with the keys turned into strings.
                        Map<Long, HtOrderGoods> cart = CacheManager.sharedInstance().get("haitao_shopping_cart");
                        goodsCache.clear();
                        if (cart != null) {
                            for (Map.Entry<Long, HtOrderGoods> entry : cart.entrySet()) {
                                goodsCache.put(String.valueOf(entry.getKey()), entry.getValue());
                            }
                        }
                        HtOrderGoods choosedGood = goodsCache.get(goodsId);
                        // goodCount is added only for a good already in the cart with a positive
                        // goodsNum. The value added is the page's goodCount from the JSON, not the
                        // cart's, giving for example ...?goodId=42&goodCount=2.
                        if (choosedGood != null && choosedGood.getGoodsNum() > 0) {
                            productUrl = productUrl + "&goodCount=" + choosedCount;       //将购物车数据带入
                        }
                        if (webView != null && !TextUtils.isEmpty(productUrl)) {
                            setTitle("商品详情");
                            inflateMenu(R.menu.menu_fragment_haitao_good_detail);
                            webView.loadUrl(productUrl);
                        }
                    }
                    break;
                default:
                    break;
            }
            handle = true;
        }
        return handle;
    }

    /**
     * Defaults to true, and a caller turns it off with need_update_title=false.
     */
    final boolean shouldUpdateTitle() {
        return getIntent().getBooleanExtra("need_update_title", true);
    }

    @Override
    protected void onMenuItemSelected(MenuItem item) {
        // Sharing applies only to from_fragment_main_top. It shares the current page URL and title
        // under the app name, plus an image URL from the extra_data bundle when that bundle is
        // present.
        if (!TextUtils.isEmpty(toType)) {
            switch (toType) {
                case "from_fragment_main_top":
                    ShareContent mShareContent = new ShareContent();
                    mShareContent.setTitle(getString(R.string.app_name));
                    mShareContent.setUrl("" + webView.getUrl());
                    Bundle extra = getIntent().getBundleExtra("extra_data");
                    if (extra != null) {
                        mShareContent.setImg(extra.getString("image_url"));
                    }
                    mShareContent.setContext(webView.getTitle());
                    ShareManager.getInstance().share(mShareContent, this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The web view is removed from its parent before destroy so it is no longer attached when
        // torn down. The field is nulled afterwards, so later back presses and URL handling see
        // null.
        if (webView != null) {
            rootLayout.removeView(webView);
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
        // Back steps through web history first, and the activity finishes only when there is none
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
