package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.yw01.lovefree.activity.ActivityBaseCompat;

/**
 * HaiTao goods detail: the goods web page of the argument "ht_detail_url". Its ppsh://haitao links
 * (加入购物车, 立即购买) and Back (page history first) go the way of the HaiTao home, FragmentHtIndex.
 */
public class FragmentHtGoodDetail extends FragmentHtIndex {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String url = obtainStringFromArgs("ht_detail_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (getActivity() instanceof ActivityBaseCompat) {
            ((ActivityBaseCompat) getActivity()).setOnBackPressedListener(null);
        }
        super.onDestroyView();
    }
}
