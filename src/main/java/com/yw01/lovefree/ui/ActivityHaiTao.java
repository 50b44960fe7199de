/*
 * Opens the cross-border shop. onCreate builds a full-size container matching containerId and
 * stores the ht_index_url extra in the static ApiUrls.htIndexUrl. It then pushes FragmentHtIndex
 * with that base plus /index.html.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.FragmentActivityBase;
import com.yw01.lovefree.net.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 跨境购
 */
public class ActivityHaiTao extends FragmentActivityBase {

    @Override
    public int containerId() {
        return R.id.container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        container.setId(R.id.container);
        this.setContentView(container);

        if (getIntent() != null) {
            // The static field is overwritten on each launch. A missing extra stores null, and the
            // fragment then gets "null/index.html".
            ApiUrls.htIndexUrl = getIntent().getStringExtra("ht_index_url");
            Map args = new HashMap<>();
            args.put("ht_index_url", ApiUrls.htIndexUrl + "/index.html");
            push(FragmentHtIndex.class, args);
        }
    }
}
