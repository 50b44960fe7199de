/*
 * Keeps a pull-to-refresh header in step with the PtrFrameLayout callbacks. Reset, prepare, begin
 * and complete set the text for each stage. Position changes fill the ring as the list is pulled
 * and switch the text between pull and release.
 */
package com.yw01.lovefree.ui.pullView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: a ring that fills as the list is pulled and a line of text telling the
 * state (pull, release, refreshing, done).
 */
public class DefaultHeaderView extends LinearLayout implements PtrUIHandler {
    private final RingView ringView;
    private final TextView textView;

    public DefaultHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        setPadding(0, padding, 0, padding);

        ringView = new RingView(context, Color.LTGRAY, Color.rgb(0xFF, 0x8A, 0x00), (int) (2 * density));
        addView(ringView, new LayoutParams((int) (20 * density), (int) (20 * density)));

        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(13);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        addView(textView, textParams);
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        ringView.reset();
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Position changes stop moving the ring once the pull leaves the prepare stage, so the
        // ring is filled here to stay full through the refresh.
        ringView.setPercent(1f);
        textView.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        textView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Outside the prepare stage, such as during the refresh or the return after it, the ring
        // and text are left as they are.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        // Pulling past the full height (for example, a percent of 1.4) is clamped to 1, so the
        // ring shows full and the text reads release.
        float percent = Math.min(1f, ptrIndicator.getCurrentPercent());
        ringView.setPercent(percent);
        // When the finger is lifted, the ring keeps following the motion but the text is left
        // unchanged.
        if (isUnderTouch) {
            textView.setText(percent >= 1f ? "释放刷新" : "下拉刷新");
        }
    }
}
