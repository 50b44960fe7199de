/*
 * About page: inflates its layout, binds the version text view with ButterKnife, shows the app
 * name and version, and on resume sets the toolbar state to the about title with only navigation
 * shown.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yw01.lovefree.R;
import com.yw01.lovefree.util.AppInfo;

/***
 * 关于页
 */
public class FragmentAbout extends FragmentBase{

    @BindView(R.id.txt_version_name)
    TextView txtVersionName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_about,container,false);
        ButterKnife.bind(this,view);
        // The name and the version are separated by a tab.
        txtVersionName.setText(getString(R.string.app_name) + "\t" + AppInfo.getVersionName());
        return view;
    }

    @Override
    public void onResume() {
       super.onResume();
       // The toolbar is set only while this fragment is visible and toolbarState exists, so a
       // hidden instance does not overwrite it.
       if (!isHidden() && toolbarState != null) {
           toolbarState.searchVisible = false;
           toolbarState.rightMenuVisible = false;
           toolbarState.navigationVisible=true;
           toolbarState.title = getString(R.string.aboutApp);
           setToolbar();
       }

    }
}
