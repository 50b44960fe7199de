/*
 * Keeps a fragment's custom view state in its arguments Bundle so the state outlives the view.
 * When the view is destroyed or instance state is saved, subclasses fill a fresh Bundle in
 * onSaveState, and that Bundle is stored under a fixed key. In onActivityCreated the stored Bundle
 * is handed back through onRestoreState, and initContent runs only when none was found. The
 * arguments are left unchanged when getArguments() returns null.
 */
package com.yw01.lovefree.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class StatedFragment extends Fragment {
    protected void initContent() {
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean restored = restoreViewState();
        // After a restore, initContent is skipped, so subclasses must rebuild their content from
        // onRestoreState.
        if (!restored) {
            initContent();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveViewState();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveViewState();
    }
    Bundle savedViewState;
    private void saveViewState() {
        // With no view, as when onSaveInstanceState follows onDestroyView, the last captured
        // Bundle is written again instead of a new empty one.
        if (getView() != null) {
            savedViewState = captureViewState();
        }
        if (savedViewState != null) {
            final Bundle p = getArguments();
            if (p != null) {
                p.putBundle("internalSavedViewState8954201239547",
                        savedViewState);
            }
        }
    }
    private boolean restoreViewState() {
        boolean restored = false;
        final Bundle savedViewState = getArguments();
        if (savedViewState != null) {
            this.savedViewState = savedViewState
                    .getBundle("internalSavedViewState8954201239547");
            if (this.savedViewState != null) {
                applySavedState();
                restored = true;
            }
        }
        return restored;
    }
    private void applySavedState() {
        if (savedViewState != null) {
            onRestoreState(savedViewState);
        }
    }
    protected void onRestoreState(Bundle savedInstanceState) {
    }
    private Bundle captureViewState() {
        Bundle bundle = new Bundle();
        onSaveState(bundle);
        return bundle;
    }
    protected void onSaveState(Bundle outState) {
    }
}
