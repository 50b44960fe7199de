/*
 * Hosts the order-placing fragment in a full-screen container built in code, and closes itself
 * when an ActivityFinishEvent is posted on the default EventBus. onCreate copies the parcelable
 * "product_list" and the "order_amount" string from the intent into a map and pushes
 * FragmentMakeOrder with it. It then registers for events, and onDestroy unregisters.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ht.HaiTaoBaseActivity;
import com.yw01.lovefree.crosslineshopping.fragment.FragmentMakeOrder;
import com.yw01.lovefree.model.eventbus.ActivityFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityMakeOrder extends HaiTaoBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        container.setId(R.id.container);

        setContentView(container);

        Map<String, Object> map = new HashMap<>();
        ArrayList product = getIntent().getParcelableArrayListExtra("product_list");
        String orderAmount = getIntent().getStringExtra("order_amount");
        map.put("product_list", product);
        // Concatenating with "" turns a missing amount into the text "null" rather than a null
        // value.
        map.put("order_amount", "" + orderAmount);


        push(FragmentMakeOrder.class, map);

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int containerId() {
        return R.id.container;
    }

    /**
     * Any ActivityFinishEvent posted while this activity is registered closes it.
     */
    @Subscribe
    public void onEvent(ActivityFinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from keeping a reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
