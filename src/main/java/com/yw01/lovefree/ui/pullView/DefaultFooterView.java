package com.yw01.lovefree.ui.pullView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer of the pull views: a spinner with "加载中..." while a page loads, then the text
 * given with the result (or "没有更多了" when nothing follows), or the error message.
 */
public class DefaultFooterView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public DefaultFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        setPadding(0, padding, 0, padding);

        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams((int) (20 * density), (int) (20 * density)));

        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(13);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        addView(textView, textParams);
    }

    /**
     * A page is loading; text replaces the default "加载中..." when given.
     */
    public void onLoading(CharSequence text) {
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(text == null ? "加载中..." : text);
    }

    /**
     * The load ended; with finished true no page follows.
     */
    public void onLoadComplete(boolean finished, CharSequence text) {
        progressBar.setVisibility(View.GONE);
        if (text != null) {
            textView.setText(text);
        } else {
            textView.setText(finished ? "没有更多了" : "");
        }
    }

    public void onLoadError(Throwable error, int code, String message) {
        progressBar.setVisibility(View.GONE);
        textView.setText(message == null ? "加载失败" : message);
    }
}
