/*
 * Shows a web page in a PowerWebView, configured by the intent extras default_url, default_title,
 * cache_mode, download_enabled, show_menu, page_from and extra_data. onCreate builds the view,
 * applies settings before loading, and adds a share menu only for pages opened with show_menu from
 * ActivityMain2. onMenuItemClick shares the current page, and onDestroy removes and destroys the
 * view.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import butterknife.ButterKnife;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.ShareContent;
import com.yw01.lovefree.ui.customeview.FlowLayout;
import com.yw01.lovefree.ui.customeview.PowerWebView;
import com.yw01.lovefree.util.ShareManager;

public class Browser extends ActivityBase{

    public PowerWebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The web view is created in code rather than inflated, and is added as the whole content.
        webView=new PowerWebView(this);
        webView.setLayoutParams(new FlowLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT,FlowLayout.LayoutParams.MATCH_PARENT));
        addContentView(webView);
        // Settings are applied before loadUrl so that the cache mode and JavaScript take effect on
        // the first page.
        ensureContentContainer();
        final String url=getIntent().getStringExtra("default_url");
        // An empty or missing URL leaves the view blank.
        if(!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
        final String defaultTitle=getIntent().getStringExtra("default_title");
        if(!TextUtils.isEmpty(defaultTitle)){
            setToolbarMiddleTitle(defaultTitle);
        }
        setToolbarDividerVisibility(false);
        // Downloads are handled unless the caller sets download_enabled to false.
        if(getIntent().getBooleanExtra("download_enabled",true)) {
            webView.setDownloadListener(new BrowserDownloadListener(this));
        }
        webView.setWebViewClient(new BrowserWebClient(this));
        //只有从ActivityMain2启动的页面才显示分享菜单
        if(getIntent().getBooleanExtra("show_menu",false)&&
                ActivityMain2.class.getName().equals(getIntent().getStringExtra("page_from"))){
            toolbar.inflateMenu(R.menu.menu_fragment_person_account_detail);
            toolbarRightMenu.setVisibility(View.VISIBLE);
            toolbar.setOnMenuItemClickListener(this);
        }
    }

    private void ensureContentContainer(){
        final String cacheDirPath=Application.instance.getCacheDir().getAbsolutePath()+ "/webViewCache";
        final WebSettings webSettings=webView.getSettings();
        // Cache mode comes from the cache_mode extra, with WebSettings.LOAD_DEFAULT when it is
        // absent.
        webSettings.setCacheMode(getIntent().getIntExtra("cache_mode", WebSettings.LOAD_DEFAULT));
        webSettings.setJavaScriptEnabled(true);//启用支持javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true); //设置可以支持缩放
    }

    /**
     * Reads need_update_title, which is true when the extra is absent.
     */
    final boolean shouldUpdateTitle(){
        return getIntent().getBooleanExtra("need_update_title", true);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        /*只处理从ActivityMain2启动的浏览器的分享行为*/
        if(ActivityMain2.class.getName().equals(getIntent().getStringExtra("page_from"))) {
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(getString(R.string.app_name));
            final String targetUrl=webView.getUrl();
            // Appending an empty string means a null URL is shared as the text "null".
            shareContent.setUrl(targetUrl + "");
            // The image is optional; without extra_data the share has no image set.
            Bundle dataBundle = getIntent().getBundleExtra("extra_data");
            if (dataBundle != null) {
                String img = dataBundle.getString("image_url");
                shareContent.setImg(img);
            }
            shareContent.setContext(webView.getTitle());
            ShareManager.getInstance().share(shareContent, this);
        }
        // The superclass handler runs for every item, whether or not a share happened.
        return super.onMenuItemClick(item);
    }

    @Override
    public void onDestroy(){
        if(webView!=null){
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
