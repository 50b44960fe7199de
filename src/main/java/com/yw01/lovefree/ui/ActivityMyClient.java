/*
 * Builds a full-screen FrameLayout in code, gives it the id that containerId() reports so
 * fragments can be placed in it, and loads FragmentMyClient; toolbar() returns null, so the
 * activity supplies no toolbar of its own.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.FragmentActivityBase;
import com.yw01.lovefree.ui.customeview.AbsToolbar;

public class ActivityMyClient extends FragmentActivityBase {
    @Override
    protected void onCreate(@Nullable Bundle savedBundle) {
        super.onCreate(savedBundle);
        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The id has to match containerId(); otherwise loadFragment would look for a container
        // this view does not match.
        container.setId(R.id.container);
        setContentView(container);
        loadFragment(FragmentMyClient.class);
    }

    @Override
    public int containerId() {
        return R.id.container;//容器id
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }
}
