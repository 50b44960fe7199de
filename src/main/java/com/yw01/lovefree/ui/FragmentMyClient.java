/*
 * Builds a bare container in code and, once the activity exists, puts a FragmentMyClientList into
 * it through the child fragment manager. onCreateView must run before onActivityCreated, because
 * the transaction reads listContainer's id.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yw01.lovefree.R;
import com.yw01.lovefree.fragment.FragmentBaseCompat;

/**
 * "My clients" page of ActivityMyClient: shows the paged client list (FragmentMyClientList) in its
 * own container.
 */
public class FragmentMyClient extends FragmentBaseCompat {
    private FrameLayout listContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listContainer = new FrameLayout(inflater.getContext());
        // The child transaction finds the container by this id, so it has to be set before the
        // view is returned.
        listContainer.setId(R.id.container);
        return listContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a restore the child fragment manager brings back the saved list itself, and adding
        // one here would stack a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(listContainer.getId(), new FragmentMyClientList())
                    .commitAllowingStateLoss();
        }
    }
}
