/*
 * Loading footer for a list: initView inflates a layout holding a progress bar and a text label
 * into this view, and the FooterView overrides route text and visibility changes either to those
 * two children or to the footer itself.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yw01.lovefree.R;

public class DefaultFooterView extends FooterView {
    private ProgressBar progressBar;
    private TextView loadingText;

    public DefaultFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultFooterView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // The two lookups below depend on this inflate attaching the layout to this view;
        // progressBar and loadingText stay null until initView has run.
        LayoutInflater.from(getContext()).inflate(R.layout.footerview_layout_new, this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadingText = (TextView) findViewById(R.id.loadingText);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer spans the full width and is
        // as tall as its content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1,-2);
        setLayoutParams(params);
    }

    /**
     * Left empty, so padding requests through the footer contract change nothing here.
     */
    @Override
    public void setPadding(int startP, int topP) {
    }

    @Override
    public void setLoadingText(String text) {
        loadingText.setText(text);
    }

    @Override
    public void setLoadingText(int res) {
        loadingText.setText(res);
    }

    @Override
    public void setFooterVisibility(int visbility) {
        setVisibility(visbility);
    }

    @Override
    public void setProgressBarVisibility(int visbility) {
        progressBar.setVisibility(visbility);
    }
}
