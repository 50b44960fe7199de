/*
 * Result screen that shows a centred success label with an icon above it and a menu. The whole
 * view tree is built in code, without a layout file. Choosing any menu item closes the screen and
 * then posts an ActivityFinishEvent on the default EventBus, so every registered subscriber is
 * told.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.model.eventbus.ActivityFinishEvent;
import com.yw01.lovefree.util.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果界面
 */
public class ActivityPayOk extends ActivityBaseCompat {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root fills the window so the label can be centred horizontally across its full
        // width.
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView imageView = new TextView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // A 40dp top margin, turned into pixels for the current screen density.
        params.topMargin = DisplayUtils.dip2px(40);
        imageView.setLayoutParams(params);
        imageView.setText("支付成功");
        imageView.setTextSize(16.0f);
        imageView.setCompoundDrawablePadding(DisplayUtils.dp2px(10));
        // The drawable is placed in the top slot, so it sits above the text with the 10dp padding
        // between them.
        imageView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ht_pay_ok, 0, 0);

        layout.addView(imageView);
        setContentView(layout);
        setTitle("支付结果");
        inflateMenu(R.menu.menu_pay_ok);
    }

    @Override
    protected void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);
        // This runs for every menu item, because no item id is checked before finishing.
        finish();
        EventBus.getDefault().post(new ActivityFinishEvent());
    }
}
