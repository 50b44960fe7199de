/*
 * Supermarket home fragment. onCreateView inflates the layout into rootView. onActivityCreated
 * then finds the progress bar and title view in it, sets up the title bar and shows the progress
 * bar, so those lookups depend on onCreateView having run first.
 */
package com.yw01.lovefree.supermaket.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.FragmentBase;
import com.yw01.lovefree.wigdet.TitleView;

/**
 * 超市 - 首页
 */
public class FragmentSuperMain extends FragmentBase {

    private View progressBar;
    private TitleView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        rootView = inflater.inflate(R.layout.fragment_supermarket_main, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar = rootView.findViewById(R.id.progressBar);
        titleView = (TitleView) rootView.findViewById(R.id.titleview);
        initTitleBar();
        progressBar.setVisibility(View.VISIBLE);
    }

    private void initTitleBar() {
        titleView.setToolbarMiddleTitle(getResources().getString(R.string.supermarket_title));
        titleView.setToolbarBackgroundColor(R.color.title_color_green);
        titleView.setToolbarMiddleTittleVisibility(View.VISIBLE);

        // Clicks on the right menu icon go to a RightMenuClickListener that holds this fragment.
        titleView.setToolBarRightMenuIcon(R.drawable.supermarket_mg_red_bg, new RightMenuClickListener(this));
        titleView.setToolBarHeight(80);
    }
}
