/*
 * Shows the discovery page, with rows for friends' dynamics and new activities. A third row for
 * nearby people appears only for a logged-in user of type 2. Clicks on the dynamics row open
 * ActivityDynamic if logged in, otherwise a login dialog; the other rows launch ActivityDiscovery
 * with a fragment id. The fragment registers itself as the back-press listener on creation and
 * again on each visible resume, and it always consumes Back.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.dynamic.ActivityDynamic;

public class FragmentDiscovery extends FragmentBase {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, viewGroup, false);
        rootView = view;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View dynamic = rootView.findViewById(R.id.friendsDynamicView);
        View newActivity = rootView.findViewById(R.id.newActivityView);
        dynamic.setOnClickListener(this);
        newActivity.setOnClickListener(this);
        activity.setOnBackPressedListener(this);
        // Each step of the chain is null-checked before getUserType is read. Only here are the
        // nearby row and its two divider lines made visible and clickable.
        if(ActivityMain2.isUserLogin() && getCachedLoginUser() != null && getCachedLoginUser().getUser() != null && getCachedLoginUser().getUser().getUserType() == 2){
            // 用户类型为2时才显示附近的人
            View nearby = rootView.findViewById(R.id.nearPersonalView);
            nearby.setOnClickListener(this);
            nearby.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_discovery_nearby_top_line).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_discovery_nearby_bottom_line).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets every toolbar flag explicitly, so no state is left over from the previously shown
        // fragment.
        if(!isHidden() && toolbarState != null){
            toolbarState.showNavigation = false;
            toolbarState.showMenu = false;
            toolbarState.showRightMenu = false;
            toolbarState.showSearch = false;
            toolbarState.showTitle = true;
            toolbarState.title = getString(R.string.discovery);
            setToolbar();
            activity.setOnBackPressedListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, before the id switch.
        super.onClick(v);
        switch (v.getId()){
            case R.id.friendsDynamicView:
                if(ActivityMain2.isUserLogin()){
                    startActivity(new Intent(activity, ActivityDynamic.class));
                }else {
                    ActivityMain2.showLoginDialog(activity, "");
                }
                break;
            case R.id.newActivityView:
                if(activity != null)
                    activity.startActivity(Constants.FRAGMENT_IDS.ALL_FREE, ActivityDiscovery.class);
                break;
            case R.id.nearPersonalView:
                if(activity != null)
                    activity.startActivity(Constants.FRAGMENT_IDS.NEARBY_PERSON, ActivityDiscovery.class);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in all cases, so Back is always consumed here after applySavedState.
        applySavedState();
        return true;
    }

}
