/*
 * Hosts the shopping-cart fragment in a full-screen container built in code, and closes itself
 * when an ActivityFinishEvent is posted. onCreate shows FragmentShoppingCart and registers on the
 * default EventBus. onDestroy unregisters.
 */
package com.yw01.lovefree.crosslineshopping.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ht.HaiTaoBaseActivity;
import com.yw01.lovefree.crosslineshopping.fragment.FragmentShoppingCart;
import com.yw01.lovefree.model.eventbus.ActivityFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityShoppingCart extends HaiTaoBaseActivity {
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FrameLayout container = new FrameLayout(this);
    container.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ));
    // The container's id is the same value containerId returns.
    container.setId(R.id.container);

    setContentView(container);

    showFragment(FragmentShoppingCart.class);

    // The registration is guarded because EventBus throws when a subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public int containerId() {
    return R.id.container;
  }

  /**
   * Any ActivityFinishEvent posted while registered closes the cart screen.
   */
  @Subscribe public void onEvent(ActivityFinishEvent event) {
    finish();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
