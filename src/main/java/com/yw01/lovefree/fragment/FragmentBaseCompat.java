/*
 * Drives one loading hook, onDataLoad, from the fragment lifecycle and hands UI work to the host
 * activity. onDataLoad runs from onStart or onResume, chosen by shouldLoadLazily, and again when
 * the fragment is unhidden while resumed. The base onDataLoad also syncs the host toolbar's
 * visibility, so an override that skips super loses that. Loading dialogs, push and request
 * callbacks go to the host when it has the right type. For the dialog, a LoadingDialog owned by
 * the fragment is the fallback.
 */
package com.yw01.lovefree.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.ActivityBaseCompat;
import com.yw01.lovefree.activity.FragmentActivityBase;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.network.ApiClient;
import com.yw01.lovefree.ui.ActivityBase;
import com.yw01.lovefree.ui.customeview.AbsToolbar;
import com.yw01.lovefree.wigdet.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the fragments hosted by activity.FragmentActivityBase (and others): onDataLoad runs each
 * time the fragment becomes visible, push/pop move between the host's fragments, arguments are
 * read with obtain*, and request callbacks go on to the host, which shows error messages.
 */
public class FragmentBaseCompat extends Fragment implements ApiClient.ResponseListener {

    /**
     * Created on first need, only when the host is not an ActivityBaseCompat. It is then reused,
     * and onDestroyView dismisses it.
     */
    private LoadingDialog loadingDialog;

    /** Load or refresh what the fragment shows; runs whenever it becomes visible. */
    public void onDataLoad() {
        // The toolbar is null for any other host, or after the fragment is detached, and then
        // nothing changes.
        AbsToolbar toolbar = hostToolbar();
        if (toolbar != null) {
            toolbar.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With the default lazy loading this branch does not run. The hidden check leaves loading
        // to onHiddenChanged when the fragment is shown.
        if (!shouldLoadLazily() && !isHidden()) {
            onDataLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another activity, so onDataLoad must bear
        // repeated calls.
        if (shouldLoadLazily() && !isHidden()) {
            onDataLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a resumed fragment loads here. One that is shown earlier is loaded later by onStart
        // or onResume.
        if (!hidden && isResumed()) {
            onDataLoad();
        }
    }

    /** true: onDataLoad once the fragment is resumed; false: already when it starts. */
    protected boolean shouldLoadLazily() {
        return true;
    }

    /**
     * Read by the base onDataLoad each time it runs, to show or hide the host toolbar.
     */
    protected boolean isToolbarVisible() {
        return true;
    }

    /** Whether loadingStarted shows the loading dialog. */
    protected boolean isLoadingEnabled() {
        return true;
    }

    protected boolean isCacheEnabled() {
        return false;
    }

    protected boolean isLoginRequired() {
        return false;
    }

    protected boolean isRefreshable() {
        return true;
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * The host's toolbar back button was clicked; return true when handled here.
     */
    public boolean onNavigationClicked(View view) {
        return false;
    }

    private AbsToolbar hostToolbar() {
        Activity activity = getActivity();
        // Yields null for other hosts or after detach. clearMenu and onDataLoad then skip the
        // toolbar.
        return activity instanceof ActivityBaseCompat ? ((ActivityBaseCompat) activity).toolbar() : null;
    }

    /** Empties the host toolbar's menu. */
    protected void clearMenu() {
        AbsToolbar toolbar = hostToolbar();
        if (toolbar != null) {
            toolbar.getMenu().clear();
        }
    }

    protected void loadingStarted() {
        if (isLoadingEnabled()) {
            showLoadingDialog();
        }
    }

    protected void loadingFinished() {
        // Dismisses whatever isLoadingEnabled says, so a dialog that is showing still closes.
        dissmissLoadingDialog();
    }

    public void showLoadingDialog() {
        Activity activity = getActivity();
        // A detached fragment or a finishing activity has no usable window, so no dialog is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The host's own dialog is used, so host and fragment share one. The local dialog is then
        // never created.
        if (activity instanceof ActivityBaseCompat) {
            ((ActivityBaseCompat) activity).showLoadingDialog();
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setTitle(getString(R.string.loading));
        }
        // The showing check keeps repeated loadingStarted calls from stacking show calls.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dissmissLoadingDialog() {
        Activity activity = getActivity();
        // Both the host's dialog and the local dialog are closed, since either may be showing.
        if (activity instanceof ActivityBaseCompat) {
            ((ActivityBaseCompat) activity).dissmissLoadingDialog();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected LayoutInflater getInflater() {
        return LayoutInflater.from(getContext());
    }

    protected LayoutInflater inflater() {
        return getInflater();
    }

    protected LayoutInflater obtainLayoutInflater() {
        return getInflater();
    }

    @SuppressWarnings("unchecked")
    protected <T> ArrayList<T> obtainParcelableArrayList(String key) {
        // Any ArrayList passes, not only Parcelable lists. Elements are not checked, so a wrong T
        // fails only when an element is read. Missing arguments or a value of another type give
        // null.
        Object value = getArguments() == null ? null : getArguments().get(key);
        return value instanceof ArrayList ? (ArrayList<T>) value : null;
    }

    protected String obtainStringFromArgs(String key) {
        // Non-string values come back as their toString, so an int 5 gives "5". A missing key
        // gives null.
        Object value = getArguments() == null ? null : getArguments().get(key);
        return value == null ? null : value.toString();
    }

    /** Shows a fragment of the given class over this one in the host. */
    protected void push(Class<? extends Fragment> fragmentClass) {
        push(fragmentClass, null);
    }

    protected void push(Class<? extends Fragment> fragmentClass, Map<String, ? extends Serializable> args) {
        // Outside a FragmentActivityBase the push is dropped with no error.
        if (getActivity() instanceof FragmentActivityBase) {
            ((FragmentActivityBase) getActivity()).push(fragmentClass, args);
        }
    }

    /** Back to the fragment below this one; the host closes when there is none. */
    protected void pop() {
        if (getActivity() == null) {
            return;
        }
        // With one or more back stack entries the top one is popped. With none, as for the host's
        // first fragment, the whole activity finishes.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onRequestSuccess(String url, ResObj resObj, boolean fromCache) {
        Activity activity = getActivity();
        // Responses that arrive after detach are dropped. ActivityBaseCompat is checked before
        // ActivityBase, and any other host gets nothing.
        if (activity == null || isDetached()) {
            return;
        }
        if (activity instanceof ActivityBaseCompat) {
            ((ActivityBaseCompat) activity).onRequestSuccess(url, resObj, fromCache);
        } else if (activity instanceof ActivityBase) {
            ((ActivityBase) activity).onRequestSuccess(url, resObj, fromCache);
        }
    }

    @Override
    public void onRequestError(String url, int errCode, String msg) {
        Activity activity = getActivity();
        if (activity == null || isDetached()) {
            return;
        }
        if (activity instanceof ActivityBaseCompat) {
            ((ActivityBaseCompat) activity).onRequestError(url, errCode, msg);
        } else if (activity instanceof ActivityBase) {
            ((ActivityBase) activity).onRequestError(url, errCode, msg);
        }
    }

    @Override
    public void onDestroyView() {
        // Only the local dialog is dismissed here, before the view goes. The host's dialog is left
        // alone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    /** Arguments for a fragment from the values of a push map. */
    public static Bundle toArguments(Map<String, ?> args) {
        // A null map gives an empty Bundle, never null.
        Bundle bundle = new Bundle();
        if (args == null) {
            return bundle;
        }
        for (Map.Entry<String, ?> entry : args.entrySet()) {
            Object value = entry.getValue();
            // String is checked first because it is also Serializable. A value that is both
            // Parcelable and Serializable is stored as Parcelable.
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof android.os.Parcelable) {
                bundle.putParcelable(entry.getKey(), (android.os.Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(entry.getKey(), (Serializable) value);
            } else if (value != null) {
                // Other values are stored as their toString. Null values are skipped, so their key
                // is absent from the Bundle.
                bundle.putString(entry.getKey(), value.toString());
            }
        }
        return bundle;
    }
}
