package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.fragment.FragmentBaseCompat;
import com.yw01.lovefree.ui.customeview.PowerWebView;
import com.yw01.lovefree.util.WebViewUtils;

/**
 * HaiTao goods detail: the goods web page of the argument "ht_detail_url". Back steps through the
 * page history before leaving.
 */
public class FragmentHtGoodDetail extends FragmentBaseCompat implements ActivityBaseCompat.OnBackPressedListener {
    PowerWebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new PowerWebView(getActivity());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebViewUtils.initWebView(webView, -1);
        webView.setWebViewClient(new WebViewClient());
        String url = obtainStringFromArgs("ht_detail_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        if (getActivity() instanceof ActivityBaseCompat) {
            ((ActivityBaseCompat) getActivity()).setOnBackPressedListener(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (getActivity() instanceof ActivityBaseCompat) {
            ((ActivityBaseCompat) getActivity()).setOnBackPressedListener(null);
        }
        super.onDestroyView();
    }
}
