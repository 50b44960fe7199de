/*
 * Shows a web page chosen by the static targetUrl, or by the appWebSite string when that is empty,
 * with the toolbar title taken from the static pageTitle or the understandUs string. The layout is
 * inflated in onCreateView, and the web view is configured and loaded in onActivityCreated, which
 * needs the rootView set in the first step. Back and navigation clicks return to previousFragment
 * when one exists and otherwise fall through to FragmentBase.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.util.StringUtils;

/***
 * 了解我们页面
 */
public class FragmentAboutApp extends FragmentBase{

    private WebView webView;
    /**
     * Static, so the value is shared by all instances and stays in place until a caller assigns a
     * new one.
     */
    public static String targetUrl;
    public static String pageTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView=inflater.inflate(R.layout.fragment_about_app,container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView=(WebView)rootView.findViewById(R.id.webView);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocusFromTouch();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new AboutAppWebClient(this));
        // A null or empty targetUrl loads the app website string resource instead.
        if(StringUtils.isEmpty(targetUrl))
            webView.loadUrl(activity.getString(R.string.appWebSite));
        else {
            webView.loadUrl(targetUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar changes are made only while visible and when toolbarState exists.
        if(!isHidden()&&toolbarState!=null){
            toolbarState.mode=0;
            toolbarState.dividerVisible=true;
            toolbarState.navigationVisible=true;
            toolbarState.middleViewVisible=false;
            if(StringUtils.isEmpty(pageTitle))
                toolbarState.title=getString(R.string.understandUs);
             else
                toolbarState.title=pageTitle;
            setToolbar();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbarNavigation:{
                // Passing true to showFragment returns to the previous fragment; without one, the
                // base class handles the click.
                if(previousFragment!=null)
                    showFragment(previousFragment,true);
                else
                    super.onClick(v);
            }
            break;
        }
    }

    @Override
    public boolean onBackPressed(){
        // Returns true when this fragment handled back by showing previousFragment, and otherwise
        // the base result.
        boolean flag=true;
        if(previousFragment!=null){
            showFragment(previousFragment,true);
        }else
            flag=super.onBackPressed();
        return flag;
    }
}
