/*
 * Wraps each screen's content in a vertical LinearLayout under an HTToolbar built in onCreate, and
 * sends toolbar menu clicks through the static MenuClickListener to dispatchMenuItemClick and the
 * navigation button to onBackPressed, where an OnBackPressedListener may take the press first.
 * Registered ActivityDelegates get every lifecycle callback: after super on the way up (create,
 * start, resume) and before super on the way down (pause, stop, destroy). ApiClient callbacks turn
 * failed replies into toasts. A subclass that calls setContentView before super.onCreate gets no
 * toolbar, because the toolbar is still null then.
 */
package com.yw01.lovefree.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.activity.delegate.ActivityDelegate;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.network.ApiClient;
import com.yw01.lovefree.ui.customeview.AbsToolbar;
import com.yw01.lovefree.ui.customeview.HTToolbar;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.wigdet.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the newer screens: the content sits under an HTToolbar (toolbar()) whose title follows
 * setTitle and whose back button calls onNavigationClick; a loading dialog; request callbacks
 * that show the server's error message; and delegates that follow the lifecycle.
 */
public class ActivityBaseCompat extends AppCompatActivity implements ApiClient.ResponseListener,
        AbsToolbar.OnNavigationClickListener {

    public interface OnBackPressedListener {
        /** @return true when the press was handled */
        boolean onBackPressed();
    }

    /**
     * Stays null until onCreate, so toolbar() and everything that checks it see no toolbar before
     * then.
     */
    private AbsToolbar toolbar;
    private LoadingDialog loadingDialog;
    private OnBackPressedListener backPressedListener;
    private Toolbar.OnMenuItemClickListener menuItemClickListener;
    private final List<ActivityDelegate> delegates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = new HTToolbar(this);
        toolbar.setOnNavigationClickListener(this);
        toolbar.setOnMenuItemClickListener(new MenuClickListener(this));
        // The loop runs over a copy, so a delegate that calls addDelegate inside its callback does
        // not change the list being iterated; only delegates added before this point get onCreate.
        for (ActivityDelegate delegate : new ArrayList<>(delegates)) {
            delegate.onCreate(savedInstanceState);
        }
    }

    /**
     * The toolbar above the content; a subclass returns null for a screen without one.
     */
    public AbsToolbar toolbar() {
        return toolbar;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's own layout_* attributes; the view
        // then gets MATCH_PARENT params from the next overload.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        AbsToolbar bar = toolbar();
        if (bar == null) {
            super.setContentView(view, params);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A view can have only one parent, so a second setContentView would fail to add the
        // toolbar unless it is first removed from the old root.
        if (bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        root.addView(bar);
        // Height 0 with weight 1 makes the content fill all the space left below the toolbar; the
        // params passed in are ignored on this path and used only when there is no toolbar.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    /**
     * Only a title the screen sets goes to the toolbar: the label reported after onCreate would
     * overwrite one a screen or its fragment put on the toolbar itself.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolbar() != null) {
            toolbar().setTitle(title);
        }
    }

    /** Replaces the toolbar's menu. */
    public void inflateMenu(int menuRes) {
        if (toolbar() != null) {
            // Clearing first makes the new menu take the place of the items already there instead
            // of adding to them.
            toolbar().getMenu().clear();
            toolbar().inflateMenu(menuRes);
        }
    }

    /** A listener set here gets the menu clicks instead of onMenuItemSelected/onMenuItemClick. */
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        if (toolbar() != null) {
            toolbar().setOnClickListener(listener);
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    public void addDelegate(ActivityDelegate delegate) {
        // Adding the same delegate again is ignored, so it never gets a callback twice.
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    /** A toolbar menu item was clicked. */
    protected void onMenuItemSelected(MenuItem item) {
    }

    /** A toolbar menu item was clicked (after onMenuItemSelected). */
    protected void onMenuItemClick(MenuItem item) {
    }

    /**
     * With a listener set, neither hook runs and the listener's answer is returned; otherwise
     * onMenuItemSelected then onMenuItemClick run and the click always counts as handled.
     */
    final boolean dispatchMenuItemClick(MenuItem item) {
        if (menuItemClickListener != null) {
            return menuItemClickListener.onMenuItemClick(item);
        }
        onMenuItemSelected(item);
        onMenuItemClick(item);
        return true;
    }

    @Override
    public void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs when no listener is set or the listener returns false.
        if (backPressedListener != null && backPressedListener.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading));
    }

    public void showLoadingDialog(String message) {
        // Nothing is shown over a finishing activity; otherwise one dialog is created on first use
        // and reused, and a second call while it is showing only changes its message.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setTitle(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dissmissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A reply with a code other than 0 shows the server's message, or the app's text for the code.
     */
    @Override
    public void onRequestSuccess(String url, ResObj resObj, boolean fromCache) {
        // A null reply or code 0 shows nothing. The text falls back in order: server msg, then
        // ERROR_MESSAGES, then the busy string; e.g. code 8 with an empty msg shows the map's
        // entry for 8, while code 15, absent from the map, shows the busy string.
        if (resObj != null && resObj.getCode() != ResObj.CODE_SUCCESS) {
            String message = resObj.getMsg();
            if (TextUtils.isEmpty(message)) {
                message = Constants.ERROR_MESSAGES.get(resObj.getCode());
            }
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.server_busy_retry_later);
            }
            ToastManager.getInstance().showToast(this, message);
        }
    }

    /**
     * A failed request (no reply) shows why: -2 timeout, -4 no network, else the server is busy.
     */
    @Override
    public void onRequestError(String url, int errCode, String msg) {
        String message;
        // The msg argument is never shown; every code other than -4 and -2, such as -1, gets the
        // server-busy text.
        switch (errCode) {
            case -4:
                message = getString(R.string.tip_network_error);
                break;
            case -2:
                message = getString(R.string.tip_network_time_out);
                break;
            default:
                message = getString(R.string.server_busy_retry_later);
                break;
        }
        ToastManager.getInstance().showToast(this, message);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityDelegate delegate : new ArrayList<>(delegates)) {
            delegate.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityDelegate delegate : new ArrayList<>(delegates)) {
            delegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Delegates stop before the activity does, the mirror of the start order above.
        for (ActivityDelegate delegate : new ArrayList<>(delegates)) {
            delegate.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (ActivityDelegate delegate : new ArrayList<>(delegates)) {
            delegate.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes, then delegates are told and the list is
        // cleared, so the activity holds no delegate after it is destroyed.
        dissmissLoadingDialog();
        for (ActivityDelegate delegate : new ArrayList<>(delegates)) {
            delegate.onActivityDestroy();
        }
        delegates.clear();
        super.onDestroy();
    }

    /** Toolbar menu clicks of an ActivityBaseCompat. */
    private static class MenuClickListener implements Toolbar.OnMenuItemClickListener {
        /**
         * A static class holding the activity in a field, so the toolbar reaches
         * dispatchMenuItemClick only through this reference.
         */
        private final ActivityBaseCompat activity;

        MenuClickListener(ActivityBaseCompat activity) {
            this.activity = activity;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return activity.dispatchMenuItemClick(item);
        }
    }
}
