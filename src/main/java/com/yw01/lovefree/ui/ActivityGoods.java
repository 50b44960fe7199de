/*
 * Opens the goods detail screen. onCreate builds a full-size FrameLayout with the R.id.container
 * id that containerId returns, then pushes FragmentGoodDetail with user_id and temp_good taken
 * from the intent.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.FragmentActivityBase;
import com.yw01.lovefree.model.Goods;

import java.util.HashMap;
import java.util.Map;

public class ActivityGoods extends FragmentActivityBase {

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
        // With no intent or no extras, the fragment gets user id 0 and a null good.
        long userId = 0;
        Goods tempGood = null;
        if (getIntent() != null) {
            userId = getIntent().getLongExtra("user_id", 0);
            tempGood = (Goods) getIntent().getSerializableExtra("temp_good");
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put("user_id", userId);
        extras.put("temp_good", tempGood);
        push(FragmentGoodDetail.class, extras);
    }
}
