/*
 * Hosts a goods-detail fragment in a full-screen container built in code instead of from a layout.
 * onCreate reads the "ht_url" string and the serialized "ht_goods" order item from the launching
 * intent. It packs them into a map under "ht_detail_url" and "order_info" and pushes
 * FragmentHtGoodDetail with that map.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.FragmentActivityBase;
import com.yw01.lovefree.model.haitao.HtOrderGoods;
import com.yw01.lovefree.ui.FragmentHtGoodDetail;
import com.yw01.lovefree.ui.customeview.AbsToolbar;

import java.util.HashMap;
import java.util.Map;

public class ActivityGoodDetail extends FragmentActivityBase {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // The id must equal the value containerId returns, so both point at this view.
        container.setId(R.id.container);

        setContentView(container);

        String url = getIntent().getStringExtra("ht_url");
        // A missing extra yields null, which is put in the map as is; an extra of another
        // Serializable type makes the cast throw.
        HtOrderGoods orderGoods = (HtOrderGoods) getIntent().getSerializableExtra("ht_goods");

        Map<String, Object> map = new HashMap<>();
        map.put("ht_detail_url", url);
        map.put("order_info", orderGoods);

        push(FragmentHtGoodDetail.class, map);

    }

    @Override
    public int containerId() {
        return R.id.container;
    }

    @Override
    public AbsToolbar toolbar() {
        // No toolbar is supplied to the base class for this screen.
        return null;
    }
}
