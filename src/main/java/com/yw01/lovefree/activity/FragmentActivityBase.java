package com.yw01.lovefree.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.yw01.lovefree.fragment.FragmentBaseCompat;

import java.util.List;
import java.util.Map;

/**
 * Activity that shows a stack of fragments in its container (containerId). push shows a
 * fragment of a class over the current one (Back returns), reusing the one of that class already
 * there; loadFragment shows the first fragment.
 */
public abstract class FragmentActivityBase extends ActivityBaseCompat {

    /** The view id of the container the fragments go into. */
    public abstract int containerId();

    /** Shows a new fragment of the class as the screen's first fragment. */
    public void loadFragment(Class<? extends Fragment> fragmentClass) {
        Fragment fragment = Fragment.instantiate(this, fragmentClass.getName());
        getSupportFragmentManager().beginTransaction()
                .replace(containerId(), fragment, fragmentClass.getName())
                .commitAllowingStateLoss();
    }

    public void push(Class<? extends Fragment> fragmentClass) {
        push(fragmentClass, null);
    }

    /**
     * Shows the fragment of the class with the given arguments over the current fragment. If one
     * of that class is there already, it gets the arguments and is brought back instead.
     */
    public void push(Class<? extends Fragment> fragmentClass, Map<String, ?> args) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment existing = manager.findFragmentByTag(fragmentClass.getName());
        Fragment current = topFragment();
        if (existing != null) {
            if (args != null && existing.getArguments() != null) {
                existing.getArguments().putAll(FragmentBaseCompat.toArguments(args));
            }
            if (existing == current) {
                if (args != null && existing instanceof FragmentBaseCompat && existing.isResumed()) {
                    ((FragmentBaseCompat) existing).onDataLoad();
                }
                return;
            }
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
            transaction.addToBackStack(fragmentClass.getName());
        }
        if (existing != null) {
            transaction.show(existing);
        } else {
            Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), FragmentBaseCompat.toArguments(args));
            transaction.add(containerId(), fragment, fragmentClass.getName());
        }
        transaction.commitAllowingStateLoss();
        // Done at once, so a second push of the same class finds this fragment.
        if (!manager.isStateSaved()) {
            manager.executePendingTransactions();
        }
    }

    /** The fragment now shown in the container. */
    protected Fragment topFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getId() == containerId()) {
                return fragment;
            }
        }
        return null;
    }

    /** The shown fragment may handle the toolbar's back button first. */
    @Override
    public void onNavigationClick(View view) {
        Fragment fragment = topFragment();
        if (fragment instanceof FragmentBaseCompat && ((FragmentBaseCompat) fragment).onNavigationClicked(view)) {
            return;
        }
        super.onNavigationClick(view);
    }
}
